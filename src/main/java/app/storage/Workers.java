package app.storage;

import android.os.HandlerThread;

/**
 * 后台线程, started when the class loads.
 */
public class Workers {
    public static final HandlerThread thread = new HandlerThread("workers");

    static {
        thread.start();
    }
}
