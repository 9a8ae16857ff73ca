/*
 * Builds and holds the bookmark fragment's views. inflate creates the layout under an optional
 * parent and checks eight ids in a fixed order, from divider to select_done. It passes the found
 * views to the constructor, which keeps the root, the list and six TextViews. A missing id ends in
 * a NullPointerException carrying that id's resource name.
 */
package com.milavia.app.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.browser.parrot.hnzht.R;

/**
 * Binding for the bookmark fragment: the list plus title, url and hint texts, and the select all,
 * delete and manage/done texts. Every field is final and non-null, so callers may use them without
 * checks after construction.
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

  @NonNull
  public final TextView selectAll;

  @NonNull
  public final TextView selectDelete;

  @NonNull
  public final TextView selectDone;

  public FragmentBookmarkBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleText, @NonNull TextView urlText,
      @NonNull TextView hintText, @NonNull TextView selectAll, @NonNull TextView selectDelete,
      @NonNull TextView selectDone) {
    this.rootView = rootView;

    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.urlText = urlText;
    this.hintText = hintText;
    this.selectAll = selectAll;
    this.selectDelete = selectDelete;
    this.selectDone = selectDone;
  }

  /**
   * Narrows the return type to ConstraintLayout, so callers get the concrete root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the fragment layout and checks that every required view exists. It fails fast with
   * the missing view's resource name instead of returning a partly filled binding.
   */
  @NonNull
  public static FragmentBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout params here; attaching happens separately
    // below.
    View root = inflater.inflate(R.layout.fragment_bookmark, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    // The view is added before the lookups, so a failed lookup still leaves it attached to the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // id is reassigned before each lookup, so after a break it names the first missing view. For
    // example, a missing hint_text stops the checks before select_all and is the id reported.
    missingId: {
      id = R.id.divider;
      View divider = root.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = root.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = root.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.url_text;
      TextView urlText = root.findViewById(id);
      if (urlText == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = root.findViewById(id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.select_all;
      TextView selectAll = root.findViewById(id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.select_delete;
      TextView selectDelete = root.findViewById(id);
      if (selectDelete == null) {
        break missingId;
      }

      id = R.id.select_done;
      TextView selectDone = root.findViewById(id);
      if (selectDone == null) {
        break missingId;
      }

      // Argument order follows the constructor: root, divider, list, then the title, url, hint,
      // select all, delete and done texts. The root must be a ConstraintLayout.
      return new FragmentBookmarkBinding((ConstraintLayout) root, divider, recyclerView, titleText,
          urlText, hintText, selectAll, selectDelete, selectDone);
    }
    String missingName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
