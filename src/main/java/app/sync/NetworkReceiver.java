package app.sync;

import android.content.Context;
import android.content.Intent;

/**
 * App 启动时注册的网络广播接收者
 */
public class NetworkReceiver extends ConnectivityReceiver {
    @Override
    public void handleIntent(Context context, Intent intent) {
        // Only connectivity broadcasts are registered for; nothing else is handled.
    }
}
