/*
 * Wraps one web menu row, an icon and a title, around a root view that the caller has already
 * inflated. bind finds both views by ID and fails with the missing view's resource name.
 */
package com.milavia.app.browser.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.browser.parrot.hnzht.R;

public final class ItemWebMenuBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  public ItemWebMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Does not inflate anything. The icon is checked before the title, so if both are missing the
   * error names icon.
   */
  @NonNull
  public static ItemWebMenuBinding bind(@NonNull View root) {
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = root.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = root.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // root must be a LinearLayout, or this cast throws a ClassCastException.
      return new ItemWebMenuBinding((LinearLayout) root, icon, title);
    }
    String missingName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
