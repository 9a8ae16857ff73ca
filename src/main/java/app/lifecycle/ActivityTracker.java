/*
 * Lifecycle callbacks that keep the app's created and started activity counts and make each new
 * activity's window show over the lock screen. The counts rise in onActivityCreated and
 * onActivityStarted and fall in the matching destroyed and stopped callbacks. They therefore stay
 * accurate only if this tracker is registered before any activity is created, since an earlier
 * activity would be decremented without ever being counted.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavia.app.browser.App;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public final App app;

    public ActivityTracker(App app) {
        this.app = app;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        app.createdActivityCount++;

        Window window = activity.getWindow();
        // Applied to every created activity: the window shows above the keyguard and asks to
        // dismiss a keyguard that has no secure lock.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        // From API 27 the window flag is deprecated, so the Activity method is called as well.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 /* 27 */) {
            activity.setShowWhenLocked(true);
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        app.createdActivityCount--;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        app.startedActivityCount++;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        app.startedActivityCount--;
    }
}
