/*
 * Keeps the confirm dialog's cancel, confirm and content text views, which inflate finds in that
 * order inside layout_dialog_confirm. The first absent one ends the search with a
 * NullPointerException naming it.
 */
package com.milavia.app.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.browser.parrot.hnzht.R;

/**
 * Binding for the confirm dialog: the content text and the cancel and confirm buttons.
 */
public final class LayoutDialogConfirmBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView dialogContent;

  public LayoutDialogConfirmBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView confirm, @NonNull TextView dialogContent) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.dialogContent = dialogContent;
  }

  /**
   * Returns the concrete LinearLayout rather than View, so no cast is needed to use layout methods
   * on the root.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the dialog content without a parent and checks that every required view exists.
   */
  @NonNull
  public static LayoutDialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.layout_dialog_confirm, null, false);
    int id;
    // A break from any check jumps to the throw, with id left on the failing lookup.
    missingId: {
      id = R.id.cancel;
      TextView cancel = root.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = root.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      TextView dialogContent = root.findViewById(id);
      if (dialogContent == null) {
        break missingId;
      }

      // The cast requires a LinearLayout top element.
      return new LayoutDialogConfirmBinding((LinearLayout) root, cancel, confirm, dialogContent);
    }
    String missingName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
