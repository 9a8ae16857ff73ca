/*
 * Keeps the delete task dialog's views: an image and text pair for the select option, plus cancel
 * and confirm buttons. inflate looks them up in that order and either builds the binding or throws
 * a NullPointerException with the resource name of the first missing one.
 */
package com.milavia.app.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.browser.parrot.hnzht.R;

/**
 * Unlike the confirm dialog binding, getRoot here is declared as View, so callers that need a
 * LinearLayout must read rootView.
 */
public final class LayoutDialogDeleteTaskBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView dialogSelect;

  @NonNull
  public final TextView dialogSelectContent;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  public LayoutDialogDeleteTaskBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView dialogSelect, @NonNull TextView dialogSelectContent,
      @NonNull TextView cancel, @NonNull TextView confirm) {
    this.rootView = rootView;
    this.dialogSelect = dialogSelect;
    this.dialogSelectContent = dialogSelectContent;
    this.cancel = cancel;
    this.confirm = confirm;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates the delete task dialog without a parent, failing with the missing view's resource
   * name.
   */
  @NonNull
  public static LayoutDialogDeleteTaskBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.layout_dialog_delete_task, null, false);
    int id;
    // dialog_select is tried first, so if it is absent the error names it even when other views
    // are also missing.
    missingId: {
      id = R.id.dialog_select;
      ImageView dialogSelect = root.findViewById(id);
      if (dialogSelect == null) {
        break missingId;
      }

      id = R.id.dialog_select_content;
      TextView dialogSelectContent = root.findViewById(id);
      if (dialogSelectContent == null) {
        break missingId;
      }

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

      // Fails with a ClassCastException if the top element is not a LinearLayout.
      return new LayoutDialogDeleteTaskBinding((LinearLayout) root, dialogSelect,
          dialogSelectContent, cancel, confirm);
    }
    // id holds the ID whose lookup returned null.
    String missingName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
