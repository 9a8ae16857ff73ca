package com.milavia.app.browser.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the avatar bottom sheet: take photo, pick picture and cancel. AvatarDialog looks the
 * views up itself and hands them to the constructor.
 */
public final class DialogAvatarBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView selectPic;

  @NonNull
  public final TextView takePhoto;

  public DialogAvatarBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull TextView selectPic, @NonNull TextView takePhoto) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.selectPic = selectPic;
    this.takePhoto = takePhoto;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
