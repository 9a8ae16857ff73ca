/*
 * Shows a bottom sheet with a cancel text and two option texts, building its binding by hand from
 * the dialog_avatar layout. The constructor inflates the layout and checks three ids. It wires
 * cancel to a dismiss listener, and take_photo and select_pic to two option listeners that share
 * the caller's ResultCallback. It then styles the window to sit full width at the bottom.
 */
package com.milavia.app.browser.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.dialog.AvatarDismissListener;
import app.ui.dialog.AvatarFirstOptionListener;
import app.ui.dialog.AvatarSecondOptionListener;
import app.callback.ResultCallback;

import com.browser.parrot.hnzht.R;
import com.milavia.app.browser.databinding.DialogAvatarBinding;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class AvatarDialog extends BottomSheetDialog {

  public DialogAvatarBinding binding;

  public AvatarDialog(@NonNull Context context, ResultCallback<Integer> resultCallback) {
    super(context);
    // Inflated with no parent because setContentView below supplies the container.
    View root = LayoutInflater.from(context).inflate(R.layout.dialog_avatar, null, false);
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = root.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.select_pic;
      TextView selectPic = root.findViewById(id);
      if (selectPic == null) {
        break missingId;
      }

      id = R.id.take_photo;
      TextView takePhoto = root.findViewById(id);
      if (takePhoto == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the layout's root must be a
      // ConstraintLayout.
      ConstraintLayout layout = (ConstraintLayout) root;
      binding = new DialogAvatarBinding(layout, cancel, selectPic, takePhoto);
      setContentView(layout);
      binding.cancel.setOnClickListener(new AvatarDismissListener(this));
      // take_photo gets the first-option listener and select_pic the second, and both hold this
      // dialog and the same callback.
      binding.takePhoto.setOnClickListener(new AvatarFirstOptionListener(this, resultCallback));
      binding.selectPic.setOnClickListener(new AvatarSecondOptionListener(this, resultCallback));
      // A ColorDrawable with no color is transparent, so only the layout's own background shows.
      getWindow().setBackgroundDrawable(new ColorDrawable());
      // Full width, with height wrapped to the content, pinned to the bottom edge by the gravity
      // that follows.
      getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      getWindow().setGravity(Gravity.BOTTOM);
      return;
    }
    String missingName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
