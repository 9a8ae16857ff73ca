/*
 * Holds the clear trace dialog's views, which inflate finds once in the order cancel, confirm,
 * then the four item rows. Each row is kept as a ClearTraceItemView, so callers reach that type's
 * own methods without a cast. Lookups stop at the first absent ID, which becomes the subject of a
 * NullPointerException.
 */
package com.milavia.app.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.browser.parrot.hnzht.R;
import com.milavia.app.browser.view.ClearTraceItemView;

/**
 * Binding for the clear trace dialog: the four item rows (history, search, page cache, cookies)
 * and the cancel and confirm buttons.
 */
public final class LayoutDialogClearTraceBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final ClearTraceItemView historyItem;

  @NonNull
  public final ClearTraceItemView searchItem;

  @NonNull
  public final ClearTraceItemView pageCacheItem;

  @NonNull
  public final ClearTraceItemView cookieItem;

  public LayoutDialogClearTraceBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView confirm, @NonNull ClearTraceItemView historyItem,
      @NonNull ClearTraceItemView searchItem, @NonNull ClearTraceItemView pageCacheItem,
      @NonNull ClearTraceItemView cookieItem) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.historyItem = historyItem;
    this.searchItem = searchItem;
    this.pageCacheItem = pageCacheItem;
    this.cookieItem = cookieItem;
  }

  /**
   * Narrows the return type to LinearLayout, which the ViewBinding contract allows, so callers get
   * the concrete root type directly.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the dialog content without a parent and checks that every required view exists.
   */
  @NonNull
  public static LayoutDialogClearTraceBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.layout_dialog_clear_trace, null, false);
    int id;
    // Any null lookup breaks here with id still set to that lookup's ID, and later rows are not
    // searched. If page_cache_item were absent, the message would name page_cache_item even if
    // cookie_item were absent too.
    missingId: {
      id = R.id.cancel;
      TextView cancel = root.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = root.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.history_item;
      ClearTraceItemView historyItem = root.findViewById(id);
      if (historyItem == null) {
        break missingId;
      }

      id = R.id.search_item;
      ClearTraceItemView searchItem = root.findViewById(id);
      if (searchItem == null) {
        break missingId;
      }

      id = R.id.page_cache_item;
      ClearTraceItemView pageCacheItem = root.findViewById(id);
      if (pageCacheItem == null) {
        break missingId;
      }

      id = R.id.cookie_item;
      ClearTraceItemView cookieItem = root.findViewById(id);
      if (cookieItem == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a LinearLayout; otherwise it throws a
      // ClassCastException.
      return new LayoutDialogClearTraceBinding((LinearLayout) root, cancel, confirm, historyItem,
          searchItem, pageCacheItem, cookieItem);
    }
    // Reached only through a break, so id is always one of the six IDs above.
    String missingName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
