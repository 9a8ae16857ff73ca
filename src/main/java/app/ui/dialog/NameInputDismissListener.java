/*
 * Click handler that closes the NameInputDialog it was built with, without reporting any result.
 */
package app.ui.dialog;

import android.view.View;

import com.milavia.app.browser.dialog.NameInputDialog;

public final class NameInputDismissListener implements View.OnClickListener {
    /**
     * The dialog must be non-null, since onClick calls dismiss on it directly.
     */
    public final NameInputDialog dialog;

    public NameInputDismissListener(NameInputDialog nameInputDialog) {
        this.dialog = nameInputDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
