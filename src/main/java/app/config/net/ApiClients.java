package app.config.net;

import android.content.Context;

import app.config.ApiConfig;

import com.browser.parrot.hnzht.R;
import com.google.gson.Gson;

import converter.gson.GsonConverterFactory;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;

/**
 * Static holders, assigned by init at App start.
 */
public class ApiClients {
    public static OkHttpClient httpClient;

    public static Retrofit retrofit;
    public static ConfigApi configApi;

    /**
     * Builds the client, Retrofit and ConfigApi and sends the config request. The base URL is the
     * system property "api.base.url" when set, else R.string.api_base_url. A failed request only
     * reaches ConfigCallback.onFailure.
     */
    public static void init(Context context) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLogger());
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        httpClient = new OkHttpClient.Builder()
                .addInterceptor(new ParamsInterceptor())
                .addInterceptor(logging)
                .build();

        String baseUrl = System.getProperty("api.base.url", context.getString(R.string.api_base_url));
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(new GsonConverterFactory(new Gson()))
                .client(httpClient)
                .build();
        configApi = retrofit.create(ConfigApi.class);

        configApi.fetchIpConfig().enqueue(new ConfigCallback(new ApiConfig()));
    }
}
