package app.config.net;

import app.config.ApiConfig;

import j.b;
import j.d_2;
import j.x;

import java.io.IOException;
import java.util.Objects;

public final class ConfigCallback implements d_2 {

    public final ConfigRef callback;

    /**
     * Callback may be null, which turns both methods into no-ops; otherwise it must be an
     * ApiConfig.
     */
    public ConfigCallback(ConfigRef callback) {
        this.callback = callback;
    }

    @Override
    public void a(b call, x response) {
        if (callback == null)
            return;

        // Casting the body throws ClassCastException if it is not an ApiResponse.
        if (response.a() && response.b != null) {
            Objects.requireNonNull((ApiResponse<?>) response.b);
            return;
        }

        Throwable ex = new IOException("response_fail");
        if (callback != null) {
            ApiConfig config = (ApiConfig) callback;
        }
    }

    @Override
    public void b(b call, Throwable t) {
        if (callback != null) Objects.requireNonNull((ApiConfig) callback);
    }
}
