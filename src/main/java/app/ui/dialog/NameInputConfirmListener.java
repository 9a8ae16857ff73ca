/*
 * Confirm handler for a NameInputDialog: it reads the typed text, trims it, and passes a non-empty
 * result to an optional callback before closing the dialog.
 */
package app.ui.dialog;

import android.text.TextUtils;
import android.view.View;

import app.callback.ResultCallback;
import app.util.AppUtils;
import com.milavia.app.browser.dialog.NameInputDialog;

public final class NameInputConfirmListener implements View.OnClickListener {
    public final NameInputDialog dialog;
    public final ResultCallback callback;

    public NameInputConfirmListener(NameInputDialog nameInputDialog, ResultCallback resultCallback) {
        this.dialog = nameInputDialog;
        this.callback = resultCallback;
    }

    @Override
    public final void onClick(View view) {
        // Surrounding whitespace is dropped, so "  abc " is reported as "abc".
        String content = this.dialog.binding.input.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            if (this.callback != null) {
                this.callback.onResult(content);
            }
            this.dialog.dismiss();
        } else {
            // Empty or whitespace-only input keeps the dialog open and only shows a toast, so the
            // callback never receives a blank string.
            AppUtils.showToast("\u8bf7\u8f93\u5165\u5185\u5bb9");
        }
    }
}
