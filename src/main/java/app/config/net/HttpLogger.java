/*
 * Forwards each OkHttp logging line to Logcat under the tag Common, and only while
 * DebugFlags.debug is true.
 */
package app.config.net;

import android.util.Log;

import app.config.util.DebugFlags;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 接口打印, 仅在 DebugFlags.debug 为 true 时输出
 */
public final class HttpLogger implements HttpLoggingInterceptor.Logger {

    @Override
    public void log(String message) {
        if (DebugFlags.debug) {
            Log.i("Common", message);
        }
    }
}
