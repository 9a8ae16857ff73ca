/*
 * Click handler for a bottom sheet's confirm button. It sends the stored message to its target,
 * then dismisses the dialog. Unlike cancel, dismissing does not fire the dialog's cancel listener.
 */
package app.browser.web;

import android.os.Message;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ConfirmClickListener implements View.OnClickListener {
    public final Message message;
    public final BottomSheetDialog dialog;

    public ConfirmClickListener(Message message, BottomSheetDialog dialog) {
        this.message = message;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        message.sendToTarget();
        dialog.dismiss();
    }
}
