/*
 * Cancel handler for a bottom sheet: it sends its stored message to that message's target, then
 * cancels the dialog.
 */
package app.browser.web;

import android.content.DialogInterface;
import android.os.Message;

public final class CancelMessageListener implements DialogInterface.OnCancelListener {
    public final Message message;

    public CancelMessageListener(Message message) {
        this.message = message;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.message.sendToTarget();
        dialog.cancel();
    }
}
