/*
 * Click handler that closes the AvatarDialog it was built with and does nothing else.
 */
package app.ui.dialog;

import android.view.View;

import com.milavia.app.browser.dialog.AvatarDialog;

/**
 * Keeps no state besides the dialog, which must be non-null for onClick to work.
 */
public final class AvatarDismissListener implements View.OnClickListener {
    public final AvatarDialog dialog;

    public AvatarDismissListener(AvatarDialog avatarDialog) {
        this.dialog = avatarDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
