/*
 * Holds the web menu layout's root and its one RecyclerView, which inflate finds right after
 * inflating the layout with no parent.
 */
package com.milavia.app.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.browser.parrot.hnzht.R;

public final class LayoutWebMenuBinding implements ViewBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  public LayoutWebMenuBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWebMenuBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.layout_web_menu, null, false);
    // With only one required view there is no labeled block; the check throws directly.
    int id = R.id.recycler_view;
    RecyclerView recyclerView = root.findViewById(id);
    if (recyclerView == null) {
      String missingName = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
    // The cast needs the layout's top element to be a FrameLayout.
    return new LayoutWebMenuBinding((FrameLayout) root, recyclerView);
  }
}
