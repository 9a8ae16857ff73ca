/*
 * Handles clicks on the browser's no-trace button. It either re-syncs the button's selected state
 * and text colour with AppUtils.isNoTrace(), or flips the state, saves it under "key_no_trace" and
 * shows a tip toast. The action code picks the branch, and target must be a BrowserActivity whose
 * binding holds the noTrace TextView.
 */
package app.browser.ui;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.browser.parrot.hnzht.R;
import com.milavia.app.browser.browser.BrowserActivity;

import app.settings.SettingsStore;

import app.util.AppUtils;

/**
 * 无痕开关按钮事件
 */
public final class NoTraceToggleListener implements View.OnClickListener {
    // 0: 按当前状态刷新按钮, 1: 切换无痕模式
    public final int action;
    public final Object target;

    @Override
    public final void onClick(View v) {
        if (action != 0) {
            if (action != 1) {
                // Any action other than 0 or 1 ends in an exception here.
                throw null;
            }
            BrowserActivity activity = (BrowserActivity) target;
            // The new selection is the inverse of the current AppUtils state, so an active
            // no-trace mode becomes unselected.
            activity.binding.noTrace.setSelected(!AppUtils.isNoTrace());

            TextView noTrace = activity.binding.noTrace;
            // An unselected button gets the accent colour and a selected one white; the refresh
            // branch below uses the same rule.
            noTrace.setTextColor(ContextCompat.getColor(
                    activity, !noTrace.isSelected() ? R.color.colorAccent
                            : R.color.white));

            SettingsStore.getInstance().store.putBoolean("key_no_trace", activity.binding.noTrace.isSelected());

            // The tip is picked from AppUtils.isNoTrace() read after the store write.
            AppUtils.showToast(AppUtils.isNoTrace() ? R.string.open_no_trace_tips : R.string.close_no_trace_tips);
            return;
        }
        // Action 0 changes no setting; it only mirrors the current state onto the button.
        BrowserActivity activity = (BrowserActivity) target;
        activity.binding.noTrace.setSelected(AppUtils.isNoTrace());

        activity.binding.noTrace.setTextColor(ContextCompat.getColor(
                activity, !activity.binding.noTrace.isSelected() ? R.color.colorAccent
                        : R.color.white));
    }

    public NoTraceToggleListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }
}
