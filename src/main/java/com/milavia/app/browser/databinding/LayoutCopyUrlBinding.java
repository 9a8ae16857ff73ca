/*
 * Pairs the copied link banner's container with its text view. No factory method is defined here;
 * ActivityBrowserBinding.inflate finds both views in the browser screen's tree and builds this
 * object.
 */
package com.milavia.app.browser.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The copied-link banner of the browser screen.
 */
public final class LayoutCopyUrlBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout copyCl;

  @NonNull
  public final TextView copyContent;

  public LayoutCopyUrlBinding(@NonNull ConstraintLayout copyCl, @NonNull TextView copyContent) {
    this.copyCl = copyCl;
    this.copyContent = copyContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    // With no separate root field, the container itself serves as the root.
    return copyCl;
  }
}
