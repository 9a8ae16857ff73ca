package com.milavia.app.browser.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the download dialog. Its root is a FrameLayout, not a ConstraintLayout, so code
 * casting getRoot must expect that type.
 */
public final class LayoutDownloadDialogBinding implements ViewBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView cancelText;

  /**
   * Argument order is title, message, progress, cancel; swapping two TextViews still compiles.
   */
  public LayoutDownloadDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView titleText,
      @NonNull TextView messageText,
      @NonNull TextView progressText, @NonNull TextView cancelText
  ) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.progressText = progressText;
    this.cancelText = cancelText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
