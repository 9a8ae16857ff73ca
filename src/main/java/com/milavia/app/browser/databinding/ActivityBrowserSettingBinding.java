/*
 * Holds typed references to the browser settings screen's views. The static inflate builds the
 * layout without a parent and looks up each required view by id in turn. It then returns a binding
 * holding the root, content area, label, footer and title bar, or throws naming the first id it
 * could not find.
 */
package com.milavia.app.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.browser.parrot.hnzht.R;
import com.milavia.app.browser.view.TitleBar;

public final class ActivityBrowserSettingBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView label;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final TitleBar titleBar;

  public ActivityBrowserSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView guidance,
      @NonNull TextView label, @NonNull ConstraintLayout footerLayout,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.label = label;
    this.footerLayout = footerLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates the settings screen and checks that every required view exists, failing with the
   * missing view's resource name.
   */
  @NonNull
  public static ActivityBrowserSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes produce no layout params here. The
    // caller attaches getRoot() itself.
    View root = inflater.inflate(R.layout.activity_browser_setting, null, false);
    int id;
    // Each lookup stores its id in id first, so breaking out of this block leaves id on the first
    // missing view, and the remaining lookups never run.
    missingId: {
      id = R.id.content_layout;
      ConstraintLayout contentLayout = root.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.guidance;
      ImageView guidance = root.findViewById(id);
      if (guidance == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = root.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      ConstraintLayout footerLayout = root.findViewById(id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = root.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the layout's root view must be a
      // ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityBrowserSettingBinding((ConstraintLayout) root, contentLayout, guidance,
          label, footerLayout, titleBar);
    }
    // getResourceName gives the full package:type/entry form, so a missing label yields a message
    // ending in id/label.
    String missingName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
