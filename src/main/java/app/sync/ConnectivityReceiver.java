/*
 * Turns connectivity broadcasts into events on one shared NetworkHandler that runs on the looper
 * of Workers.thread. Every other broadcast goes to the subclass through handleIntent.
 */
package app.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import app.storage.NetworkHandler;
import app.storage.Workers;

/**
 * 网络变化时通知 NetworkHandler，其余广播交给子类处理
 */
public abstract class ConnectivityReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            // A missing extra defaults to false, so the broadcast then counts as connected and
            // sends event 2.
            boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
            NetworkHandler handler;
            // The handler is created lazily under the class lock, so concurrent broadcasts get the
            // same instance.
            synchronized (NetworkHandler.class) {
                if (NetworkHandler.instance == null) {
                    NetworkHandler.instance = new NetworkHandler(Workers.thread.getLooper());
                }
                handler = NetworkHandler.instance;
            }
            if (noConnectivity) {
                handler.sendEvent(3);
            } else {
                handler.sendEvent(2);
            }
        } else {
            handleIntent(context, intent);
        }
    }

    public abstract void handleIntent(Context context, Intent intent);
}
