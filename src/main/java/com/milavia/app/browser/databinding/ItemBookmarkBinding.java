/*
 * Binds one bookmark list row. inflate builds the row layout, optionally attaches it to a parent,
 * and checks five ids in order. The returned binding holds the root, the fav and fav_icon images,
 * the select image, and the title and url texts. The first missing id stops the checks and is
 * reported by resource name.
 */
package com.milavia.app.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.browser.parrot.hnzht.R;

public final class ItemBookmarkBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView favImage;

  @NonNull
  public final ImageView favIcon;

  @NonNull
  public final ImageView select;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView urlText;

  public ItemBookmarkBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView favImage,
      @NonNull ImageView favIcon, @NonNull ImageView select, @NonNull TextView titleText,
      @NonNull TextView urlText) {
    this.rootView = rootView;

    this.favImage = favImage;
    this.favIcon = favIcon;
    this.select = select;
    this.titleText = titleText;
    this.urlText = urlText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent when one is given, even though the row is only added to
    // it below when attachToParent is true. A true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.item_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Field names differ from ids here: R.id.fav fills favImage, R.id.title fills titleText and
    // R.id.url fills urlText. The error message shows the id, not the field name.
    missingId: {
      id = R.id.fav;
      ImageView favImage = root.findViewById(id);
      if (favImage == null) {
        break missingId;
      }

      id = R.id.fav_icon;
      ImageView favIcon = root.findViewById(id);
      if (favIcon == null) {
        break missingId;
      }

      id = R.id.select;
      ImageView select = root.findViewById(id);
      if (select == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = root.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.url;
      TextView urlText = root.findViewById(id);
      if (urlText == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the row's root must be a ConstraintLayout.
      return new ItemBookmarkBinding((ConstraintLayout) root, favImage, favIcon, select,
          titleText, urlText);
    }
    String missingName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
