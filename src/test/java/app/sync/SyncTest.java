/*
 * Covers three sync pieces. Connectivity broadcasts reach NetworkHandler, which is created on the
 * Workers thread looper when absent and whose connected flag follows EXTRA_NO_CONNECTIVITY. Other
 * intents go to ConnectivityReceiver.handleIntent without creating a handler. SyncStrategy.parse
 * reads the stored JSON strategy and fills defaults, and ParamMap adds a checksum entry derived
 * from download.
 */
package app.sync;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Message;

import app.storage.NetworkHandler;
import app.storage.PreferenceStore;
import app.storage.StoreHolder;
import app.storage.Workers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    /**
     * Sends a connectivity broadcast, then drains the main looper and the worker looper so the
     * flag is read only after both have handled it.
     */
    private static boolean broadcast(Boolean noConnectivity) {
        Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // A null argument sends the intent without the extra, which the test expects to count as
        // connected.
        if (noConnectivity != null) intent.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, noConnectivity);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Workers.thread.getLooper()).idle();
        return NetworkHandler.instance.connected;
    }

    @Test
    public void connectivityGoesToNetworkHandlerOtherIntentsToHandleIntent() {
        // With the singleton cleared, the broadcast must create a fresh handler, whose looper is
        // checked below.
        NetworkHandler.instance = null;
        assertTrue(broadcast(null));
        assertSame(Workers.thread.getLooper(), NetworkHandler.instance.getLooper());
        List<Thread> threads = new CopyOnWriteArrayList<>();
        // Replaces the handler with a subclass that records the thread of each message, to show
        // both broadcasts are handled on the Workers thread.
        NetworkHandler.instance = new NetworkHandler(Workers.thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                threads.add(Thread.currentThread());
                super.handleMessage(msg);
            }
        };
        assertFalse(broadcast(true));
        assertTrue(broadcast(false));
        // Exactly two messages, one per broadcast, both on the worker thread.
        assertEquals(List.of(Workers.thread, Workers.thread), threads);

        NetworkHandler.instance = null;
        Intent[] handled = new Intent[1];
        Intent other = new Intent(Intent.ACTION_SCREEN_ON);
        // The overridden handleIntent catches the screen-on intent; NetworkHandler staying null
        // shows it bypasses the handler.
        new ConnectivityReceiver() {
            @Override
            public void handleIntent(Context context, Intent intent) {
                handled[0] = intent;
            }
        }.onReceive(RuntimeEnvironment.getApplication(), other);
        assertSame(other, handled[0]);
        assertNull(NetworkHandler.instance);
    }

    @Test
    public void syncStrategyParseRules() {
        PreferenceStore store = (PreferenceStore) StoreHolder.store;
        // With no strategy stored, parse throws NullPointerException.
        assertThrows(NullPointerException.class, SyncStrategy::parse);
        // Positive values are kept as given (5 and 7), while 0 and -1 are replaced by defaults: 8
        // hours, which is 28,800,000 ms, for 3G and one hour for Wi-Fi.
        store.put("key_notify_strategy", "{\"peroid2G\":5,\"peroid3G\":0,\"peroidWifi\":-1,\"peroidDef\":7}",
                PreferenceStore.stringType);
        SyncStrategy s = SyncStrategy.parse();
        assertEquals(5, s.period2G);
        assertEquals(8 * 3600000L, s.period3G);
        assertEquals(3600000L, s.periodWifi);
        assertEquals(7, s.periodDefault);
        store.put("key_notify_strategy", "not json", PreferenceStore.stringType);
        // Text that is not JSON makes parse return null instead of throwing.
        assertNull(SyncStrategy.parse());
    }

    @Test
    public void paramMapCopiesDownloadAsChecksum() {
        ParamMap map = new ParamMap();
        map.put("upload", "{}");
        map.put("download", "not json");
        // Invalid download JSON adds no checksum entry, so only the two puts are counted.
        assertEquals(2, map.size());
        // put returns the previous value; valid download JSON is also copied under checksum with
        // "work":"checksum" added.
        assertEquals("not json", map.put("download", "{\"id\":1}"));
        assertEquals("{\"id\":1,\"work\":\"checksum\"}", map.get("checksum"));
    }
}
