/*
 * Binds an inflated bottom bar view. bind finds the divider and the label text under the given
 * root and returns them with the root. If either is missing, it throws naming that id.
 */
package com.milavia.app.browser.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.browser.parrot.hnzht.R;

public final class LayoutBottomBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView labelText;

  public LayoutBottomBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull TextView labelText) {
    this.rootView = rootView;
    this.divider = divider;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomBinding bind(@NonNull View root) {
    int id;
    // A missing divider stops the block before the label is looked up, so only the first missing
    // id is ever reported.
    missingId: {
      id = R.id.divider;
      View divider = root.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.label;
      TextView labelText = root.findViewById(id);
      if (labelText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new LayoutBottomBinding((ConstraintLayout) root, divider, labelText);
    }
    String missingName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
