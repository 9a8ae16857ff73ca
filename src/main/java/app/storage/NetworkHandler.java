/*
 * Keeps a volatile connectivity flag that is updated on its looper's thread. sendEvent only queues
 * a message, and handleMessage later sets connected for code 2 or 3 and ignores every other code,
 * so readers see the change only after that message has run.
 */
package app.storage;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 网络状态: event 2 = connected, 3 = lost.
 */
public class NetworkHandler extends Handler {
    public static NetworkHandler instance;

    public volatile boolean connected;

    public NetworkHandler(Looper looper) {
        super(looper);
    }

    public void sendEvent(int what) {
        sendEmptyMessage(what);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 2) {
            connected = true;
        } else if (msg.what == 3) {
            connected = false;
        }
    }
}
