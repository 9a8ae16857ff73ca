/*
 * Starts the application once per process on the main thread: it publishes itself as instance,
 * then sets up storage, the download library, activity tracking, API clients and a connectivity
 * receiver.
 */
package com.milavia.app.browser;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import app.config.net.ApiClients;
import app.lifecycle.ActivityTracker;
import app.storage.StoreHolder;
import app.sync.NetworkReceiver;

import com.arialyy.aria.core.Aria;
import com.milavia.app.common.InitProvider;
import com.tencent.mmkv.MMKV;

public class App extends Application {
    public static App instance;

    public int createdActivityCount;
    public int startedActivityCount;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first because helpers such as AppUtils read App.instance for resources and toasts.
        instance = this;
        // A device sets it in InitProvider first; a host that starts no providers gets it here.
        InitProvider.appContext = this;
        MMKV.initialize(this);
        // StoreHolder.store stays null until this call, so it comes before anything that reads it.
        StoreHolder.init(this);
        Aria.init(this).getDownloadConfig().setConvertSpeed(true);
        registerActivityLifecycleCallbacks(new ActivityTracker(this));
        ApiClients.init(this);
        registerReceiver(new NetworkReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
