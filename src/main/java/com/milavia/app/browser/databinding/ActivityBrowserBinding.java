/*
 * Holds direct references to the views of the browser screen's activity_browser layout, so callers
 * skip repeated lookups. inflate builds the view tree, finds each required view by ID in a fixed
 * order, and passes them all to the constructor. The first absent ID stops the search and becomes
 * a NullPointerException naming it. The copy link banner is not inflated separately: its two views
 * are found in the same tree and wrapped in a LayoutCopyUrlBinding. All fields are final and set
 * once, so a binding always points at one tree.
 */
package com.milavia.app.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.browser.parrot.hnzht.R;
import com.milavia.app.browser.view.StackView;

/**
 * Binding for the browser screen, activity_browser.
 */
public final class ActivityBrowserBinding implements ViewBinding {

  /**
   * The top of the inflated tree; getRoot returns this object, and every other field is a view
   * found inside it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView noTrace;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final TextView searchBtn;

  @NonNull
  public final TextView webTitle;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView hotList;

  @NonNull
  public final FrameLayout webContainer;

  @NonNull
  public final StackView stackView;

  /**
   * A nested binding whose getRoot is its own copyCl container, not this screen's rootView; both
   * of its views come from the same tree as the rest.
   */
  @NonNull
  public final LayoutCopyUrlBinding copyUrl;

  @NonNull
  public final LinearLayout inputFast;

  @NonNull
  public final TextView tips1;

  @NonNull
  public final TextView tips2;

  @NonNull
  public final TextView tips3;

  @NonNull
  public final TextView tips4;

  @NonNull
  public final TextView tabsBtn;

  @NonNull
  public final TextView menuBtn;

  @NonNull
  public final FrameLayout fullscreen;

  public ActivityBrowserBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView noTrace,
      @NonNull EditText searchInput,
      @NonNull TextView searchBtn,
      @NonNull TextView webTitle,
      @NonNull ProgressBar progress,
      @NonNull RecyclerView hotList,
      @NonNull FrameLayout webContainer,
      @NonNull StackView stackView,
      @NonNull LayoutCopyUrlBinding copyUrl,
      @NonNull LinearLayout inputFast,
      @NonNull TextView tips1,
      @NonNull TextView tips2,
      @NonNull TextView tips3,
      @NonNull TextView tips4,
      @NonNull TextView tabsBtn,
      @NonNull TextView menuBtn,
      @NonNull FrameLayout fullscreen) {
    this.rootView = rootView;
    this.noTrace = noTrace;
    this.searchInput = searchInput;
    this.searchBtn = searchBtn;
    this.webTitle = webTitle;
    this.progress = progress;
    this.hotList = hotList;
    this.webContainer = webContainer;
    this.stackView = stackView;
    this.copyUrl = copyUrl;
    this.inputFast = inputFast;
    this.tips1 = tips1;
    this.tips2 = tips2;
    this.tips3 = tips3;
    this.tips4 = tips4;
    this.tabsBtn = tabsBtn;
    this.menuBtn = menuBtn;
    this.fullscreen = fullscreen;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place the returned root in
    // a window or container itself.
    View root = inflater.inflate(R.layout.activity_browser, null, false);
    // Declared outside the labeled block so that, after a break, it still holds the ID of the
    // lookup that failed.
    int id;
    // Each lookup either continues or breaks out of this block, and a break skips the return and
    // falls through to the throw below. For example, if search_input is absent, no_trace is found,
    // id is left as R.id.search_input, and no later views are tried.
    missingId: {
      id = R.id.no_trace;
      TextView noTrace = root.findViewById(id);
      if (noTrace == null) {
        break missingId;
      }

      id = R.id.search_input;
      EditText searchInput = root.findViewById(id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.search_btn;
      TextView searchBtn = root.findViewById(id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.web_title;
      TextView webTitle = root.findViewById(id);
      if (webTitle == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = root.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.hot_list;
      RecyclerView hotList = root.findViewById(id);
      if (hotList == null) {
        break missingId;
      }

      id = R.id.web_container;
      FrameLayout webContainer = root.findViewById(id);
      if (webContainer == null) {
        break missingId;
      }

      id = R.id.stack_view;
      StackView stackView = root.findViewById(id);
      if (stackView == null) {
        break missingId;
      }

      id = R.id.input_fast;
      LinearLayout inputFast = root.findViewById(id);
      if (inputFast == null) {
        break missingId;
      }

      id = R.id.tips1;
      TextView tips1 = root.findViewById(id);
      if (tips1 == null) {
        break missingId;
      }

      id = R.id.tips2;
      TextView tips2 = root.findViewById(id);
      if (tips2 == null) {
        break missingId;
      }

      id = R.id.tips3;
      TextView tips3 = root.findViewById(id);
      if (tips3 == null) {
        break missingId;
      }

      id = R.id.tips4;
      TextView tips4 = root.findViewById(id);
      if (tips4 == null) {
        break missingId;
      }

      id = R.id.tabs_btn;
      TextView tabsBtn = root.findViewById(id);
      if (tabsBtn == null) {
        break missingId;
      }

      id = R.id.menu_btn;
      TextView menuBtn = root.findViewById(id);
      if (menuBtn == null) {
        break missingId;
      }

      id = R.id.fullscreen;
      FrameLayout fullscreen = root.findViewById(id);
      if (fullscreen == null) {
        break missingId;
      }

      // The banner's container and text are looked up last, though copyUrl sits in the middle of
      // the constructor arguments. findViewById searches the whole tree, so their nesting depth
      // does not matter.
      id = R.id.copy_cl;
      ConstraintLayout copyCl = root.findViewById(id);
      if (copyCl == null) {
        break missingId;
      }

      id = R.id.copy_content;
      TextView copyContent = root.findViewById(id);
      if (copyContent == null) {
        break missingId;
      }
      LayoutCopyUrlBinding copyUrl = new LayoutCopyUrlBinding(copyCl, copyContent);

      // The cast requires the layout's top element to be a ConstraintLayout; any other type fails
      // here with a ClassCastException rather than the missing view message.
      return new ActivityBrowserBinding((ConstraintLayout) root, noTrace, searchInput, searchBtn, webTitle, progress, hotList, webContainer, stackView, copyUrl, inputFast, tips1, tips2, tips3, tips4, tabsBtn, menuBtn, fullscreen);
    }
    // getResourceName gives the full package:type/entry name for the failing ID, so the message
    // identifies exactly which view the layout lacks.
    String missingName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
