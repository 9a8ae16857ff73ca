/*
 * Static helpers for toasts, the no-trace setting, the clipboard, URL checks, screen size and dp
 * conversion, night mode, and size and time formatting. Most of them read resources through
 * App.instance, so they work only after App.onCreate has run.
 */
package app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import app.settings.SettingsStore;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.milavia.app.browser.App;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 通用工具
 */
public class AppUtils {

    public static ConnectivityManager connectivityManager;

    public static void showToast(int resId) {
        showToast(App.instance.getString(resId));
    }

    public static void showToast(String text) {
        // Uses the application context, so the toast does not depend on any activity; it must be
        // shown from a thread with a Looper, usually the main one.
        Toast.makeText(App.instance, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 无痕模式
     */
    public static boolean isNoTrace() {
        // Reads the flag from SettingsStore, and an unset flag counts as off.
        return SettingsStore.getInstance().store.getBoolean("key_no_trace", false);
    }

    public static String getClipboardText(Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = manager == null ? null : manager.getPrimaryClip();
        // Returns an empty string when there is no clipboard service, no clip, an empty clip or a
        // first item without text; any later items are never read.
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return "";
        }
        return clip.getItemAt(0).getText().toString();
    }

    public static boolean isValidUrl(String text) {
        // Empty or null text is rejected before the pattern runs; the whole string must match, so
        // "see example.com" fails.
        return !TextUtils.isEmpty(text) && Patterns.WEB_URL.matcher(text).matches();
    }

    public static int getScreenWidth() {
        return App.instance.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, so 28.
        return (int) (dp * App.instance.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isNightMode() {
        // The mask keeps only the night bits of uiMode, so other mode flags do not affect the
        // result.
        int mode = App.instance.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    public static String formatFileSize(long size) {
        return Formatter.formatFileSize(App.instance, size);
    }

    public static String formatTime(long time) {
        // A new formatter is made on each call, which avoids sharing SimpleDateFormat across
        // threads; the output uses the device's time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * 设置底部弹窗状态, 如 3 为展开
     */
    public static void setBottomSheetState(BottomSheetDialog dialog, View view, int state) {
        // Takes the behavior from the content view's parent, the sheet container, since the view
        // alone carries no behavior.
        BottomSheetBehavior.from((View) view.getParent()).setState(state);
    }

    public static Object fromBytes(byte[] bytes) {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
