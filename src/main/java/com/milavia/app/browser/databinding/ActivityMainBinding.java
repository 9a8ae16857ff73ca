package com.milavia.app.browser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.milavia.app.browser.view.TabView;
import com.milavia.app.browser.view.WindowInsetsFrameLayout;

/**
 * Binding for the main screen with its two tab views. rootView is the layout's top view and is
 * what getRoot hands back to the host.
 */
public final class ActivityMainBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TabView firstTab;

  @NonNull
  public final TabView secondTab;

  public ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull WindowInsetsFrameLayout layout, @NonNull TabView firstTab,
      @NonNull TabView secondTab) {
    this.rootView = rootView;

    this.firstTab = firstTab;
    this.secondTab = secondTab;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
