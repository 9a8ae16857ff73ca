/*
 * Binds the main screen. inflate builds the layout with no parent, finds the insets frame and the
 * two tab views by id, and returns them with the ConstraintLayout root. If any lookup fails it
 * throws instead of returning a binding with gaps.
 */
package com.milavia.app.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.browser.parrot.hnzht.R;
import com.milavia.app.browser.view.TabView;
import com.milavia.app.browser.view.WindowInsetsFrameLayout;

public final class ActivityMainBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final WindowInsetsFrameLayout layout;

  @NonNull
  public final TabView firstTab;

  @NonNull
  public final TabView secondTab;

  public ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull WindowInsetsFrameLayout layout, @NonNull TabView firstTab,
      @NonNull TabView secondTab) {
    this.rootView = rootView;
    this.layout = layout;
    this.firstTab = firstTab;
    this.secondTab = secondTab;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates the main screen and checks that every required view exists, failing with the missing
   * view's resource name.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_main, null, false);
    int id;
    // Lookups run in layout, first_tab, second_tab order. If first_tab is missing, id still holds
    // R.id.first_tab when the block is left, so the message names it and second_tab is never
    // checked.
    missingId: {
      id = R.id.layout;
      WindowInsetsFrameLayout layout = root.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.first_tab;
      TabView firstTab = root.findViewById(id);
      if (firstTab == null) {
        break missingId;
      }

      id = R.id.second_tab;
      TabView secondTab = root.findViewById(id);
      if (secondTab == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The root must be a ConstraintLayout for the
      // cast to work.
      return new ActivityMainBinding((ConstraintLayout) root, layout, firstTab, secondTab);
    }
    // The thrown message carries the resource name of the first missing id rather than the raw
    // integer.
    String missingName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
