/*
 * Starts a local HTTP server and points the API base URL at it through a system property. It then
 * checks that ApiClients.init sends a config request carrying every expected query parameter, with
 * vc equal to the MD5 hex of the token, package name, vn, lang, ts and a fixed suffix. The same
 * fetchIpConfig call then drives ConfigCallback through a success, an HTTP 500 with debug logging
 * on, and an IOException after the server stops. The handler records each request URL in a queue
 * that the test polls, and a one-element array lets the test change the reply code.
 */
package app.config.net;

import static org.junit.Assert.*;

import android.app.Application;

import app.config.ApiConfig;
import app.config.util.DebugFlags;
import app.storage.Tokens;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ConfigRequestTest {

    @Test
    public void configRequestIsSignedAndAnswersReachConfigCallback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LinkedBlockingQueue<HttpUrl> requests = new LinkedBlockingQueue<>();
        // A one-element array, because the lambda handler can capture only effectively final
        // locals but must see the later change to 500.
        int[] status = {200};
        // Port 0 lets the OS pick a free port; the real one is read back for the base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // getRequestURI holds only the path and query, so a host is prefixed to let HttpUrl
            // parse it and expose queryParameter.
            requests.add(HttpUrl.get("http://127.0.0.1" + exchange.getRequestURI()));
            // The length 10 is the byte count of the body {"code":0} written on the next line.
            exchange.sendResponseHeaders(status[0], 10);
            exchange.getResponseBody().write("{\"code\":0}".getBytes());
            exchange.close();
        });
        server.start();
        // Set before ApiClients.init so the request it sends lands on this server; the property is
        // cleared in finally.
        System.setProperty("api.base.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        try {
            ApiClients.init(app);
            // Waits up to 10 seconds, so the check works whether init sends its request on this
            // thread or another.
            HttpUrl url = requests.poll(10, TimeUnit.SECONDS);
            for (String name : ("w h model vendor dpi pkg v vn vs lc lang os op locale ntt ts telecom adid brand"
                    + " imei imeimd5 mac tk udid isPaidUser app_channel vc").split(" ")) {
                assertNotNull(name, url.queryParameter(name));
            }
            String tk = Tokens.token(app);
            assertEquals(tk, url.queryParameter("tk"));
            String signed = tk + app.getPackageName() + url.queryParameter("vn") + url.queryParameter("lang")
                    + url.queryParameter("ts") + "YOUR_SIGN_SECRET";
            // new BigInteger(1, md5) reads the digest as positive, and %032x pads with leading
            // zeros so a digest that starts with a zero nibble still gives 32 hex digits.
            byte[] md5 = MessageDigest.getInstance("MD5").digest(signed.getBytes());
            assertEquals(String.format("%032x", new BigInteger(1, md5)), url.queryParameter("vc"));

            ConfigCallback callback = new ConfigCallback(new ApiConfig());
            var call = ApiClients.configApi.fetchIpConfig();
            var ok = call.execute();
            assertNotNull(ok.body());
            callback.onResponse(call, ok);
            // The explicit execute also went through the server, so its URL is queued and must
            // carry the same token.
            assertEquals(tk, requests.poll().queryParameter("tk"));
            // A successful response must write nothing under the Common log tag.
            assertTrue(ShadowLog.getLogsForTag("Common").isEmpty());

            status[0] = 500;
            // With debug on, the failed response is expected to write under the Common tag,
            // checked below.
            DebugFlags.debug = true;
            // An OkHttp Call runs only once, so clone() makes a fresh copy of the same request.
            var error = call.clone().execute();
            assertFalse(error.isSuccessful());
            callback.onResponse(call, error);
            assertFalse(ShadowLog.getLogsForTag("Common").isEmpty());

            server.stop(0);
            // With the server stopped, the next attempt fails with an IOException, which is handed
            // to onFailure; the test only requires that it does not throw.
            callback.onFailure(call, assertThrows(IOException.class, () -> call.clone().execute()));
        } finally {
            // Resets global state shared with other tests even when an assertion fails.
            DebugFlags.debug = false;
            System.clearProperty("api.base.url");
            server.stop(0);
        }
    }
}
