/*
 * Retrofit callback for the config request, holding the ConfigRef given by ApiClients. A null
 * reference ends both handlers at once. Otherwise, a successful response with a body is only
 * checked to be non-null. Every other outcome casts the reference to ApiConfig, which throws
 * ClassCastException for any other ConfigRef.
 */
package app.config.net;

import app.config.ApiConfig;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ConfigCallback implements Callback {

    public final ConfigRef callback;

    public ConfigCallback(ConfigRef callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (callback == null)
            return;

        if (response.isSuccessful() && response.body() != null) {
            Objects.requireNonNull((ApiResponse<?>) response.body());
            return;
        }

        if (callback != null) {
            ApiConfig config = (ApiConfig) callback;
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        if (callback != null) Objects.requireNonNull((ApiConfig) callback);
    }
}
