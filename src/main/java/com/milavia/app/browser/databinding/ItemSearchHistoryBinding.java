/*
 * Binds an already inflated search history row. bind looks up the keyword text, delete image and
 * icon image on the given root and returns them with the root. If it cannot find one, it throws a
 * NullPointerException naming the first missing id.
 */
package com.milavia.app.browser.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.browser.parrot.hnzht.R;

public final class ItemSearchHistoryBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView keywordText;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final ImageView iconImage;

  public ItemSearchHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView keywordText, @NonNull ImageView deleteIcon,
      @NonNull ImageView iconImage) {
    this.rootView = rootView;
    this.keywordText = keywordText;
    this.deleteIcon = deleteIcon;
    this.iconImage = iconImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchHistoryBinding bind(@NonNull View root) {
    int id;
    // Lookups go keyword, delete, icon. id holds the id being checked, so the message reports the
    // first absent one and later lookups are skipped.
    missingId: {
      id = R.id.keyword;
      TextView keywordText = root.findViewById(id);
      if (keywordText == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView deleteIcon = root.findViewById(id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView iconImage = root.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      // The given root must itself be a ConstraintLayout, not merely contain one.
      return new ItemSearchHistoryBinding((ConstraintLayout) root, keywordText, deleteIcon,
          iconImage);
    }
    String missingName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
