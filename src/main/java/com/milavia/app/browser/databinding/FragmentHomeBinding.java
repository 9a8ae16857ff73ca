/*
 * Binds the home page. inflate builds the layout, optionally adds it to a parent, then checks four
 * ids in title_text, icon_view, subtitle_text, search_box order. The binding it returns keeps the
 * root, the title text and the search box. Any missing id throws with that id's resource name.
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

public final class FragmentHomeBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView searchBox;

  public FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull ImageView iconView, @NonNull TextView subtitleText, @NonNull TextView searchBox) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.searchBox = searchBox;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates the home page and checks that every required view exists, failing with the missing
   * view's resource name.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // Passing true with a null parent throws a NullPointerException from addView. The root is
    // added before the id checks run.
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Breaking out leaves id on the view that failed. So a missing icon_view is reported by name,
    // and subtitle_text and search_box are never looked up.
    missingId: {
      id = R.id.title_text;
      TextView titleText = root.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.icon_view;
      ImageView iconView = root.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = root.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.search_box;
      TextView searchBox = root.findViewById(id);
      if (searchBox == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise the cast throws ClassCastException.
      return new FragmentHomeBinding((ConstraintLayout) root, titleText, iconView, subtitleText,
          searchBox);
    }
    // The name comes from the root's own resources, in package:id/entry form.
    String missingName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
