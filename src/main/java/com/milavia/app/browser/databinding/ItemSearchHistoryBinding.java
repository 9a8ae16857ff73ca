package com.milavia.app.browser.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for one search history row, exposing the keyword text and the delete icon; getRoot
 * returns the row layout.
 */
public final class ItemSearchHistoryBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView keywordText;

  @NonNull
  public final ImageView deleteIcon;

  public ItemSearchHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView keywordText, @NonNull ImageView deleteIcon,
      @NonNull ImageView iconImage) {
    this.rootView = rootView;
    this.keywordText = keywordText;
    this.deleteIcon = deleteIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
