package com.milavia.app.browser.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the bookmark fragment: the list plus title, url and hint texts. Every field is final
 * and non-null, so callers may use them without checks after construction.
 */
public final class FragmentBookmarkBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView urlText;

  @NonNull
  public final TextView hintText;

  public FragmentBookmarkBinding(@NonNull ConstraintLayout rootView, @NonNull View view,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleText, @NonNull TextView urlText,
      @NonNull TextView hintText) {
    this.rootView = rootView;

    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.urlText = urlText;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
