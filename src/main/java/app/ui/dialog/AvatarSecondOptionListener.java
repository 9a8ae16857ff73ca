/*
 * Click handler for the second choice of an AvatarDialog: it reports result 1 to an optional
 * callback and then closes the dialog.
 */
package app.ui.dialog;

import android.view.View;

import app.callback.ResultCallback;
import com.milavia.app.browser.dialog.AvatarDialog;

public final class AvatarSecondOptionListener implements View.OnClickListener {
    public final AvatarDialog dialog;
    public final ResultCallback callback;

    public AvatarSecondOptionListener(AvatarDialog avatarDialog, ResultCallback resultCallback) {
        this.dialog = avatarDialog;
        this.callback = resultCallback;
    }

    @Override
    public final void onClick(View view) {
        if (this.callback != null) {
            // The callback runs before dismiss; without one the dialog still closes.
            this.callback.onResult(1);
        }
        this.dialog.dismiss();
    }
}
