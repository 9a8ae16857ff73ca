/*
 * Wraps an already inflated view rather than inflating one. bind checks the icon, title,
 * history_clear and history_record ids on the given root. It returns a binding that keeps those
 * four views plus the root, or throws a NullPointerException naming a missing id.
 */
package com.milavia.app.browser.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.browser.parrot.hnzht.R;

public final class ItemHotListBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView historyClear;

  @NonNull
  public final TextView historyRecord;

  public ItemHotListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImage,
      @NonNull TextView titleText, @NonNull TextView descriptionText,
      @NonNull ImageView markView, @NonNull ConstraintLayout container,
      @NonNull TextView indexText, @NonNull RecyclerView recyclerView,
      @NonNull TextView historyClear, @NonNull TextView historyRecord) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.historyClear = historyClear;
    this.historyRecord = historyRecord;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The header row holds only the icon, title and the two actions; the views it does not show
   * are passed as null.
   */
  @NonNull
  public static ItemHotListBinding bind(@NonNull View root) {
    int id;
    // The id variable tracks the current lookup, so a break names exactly the first missing view.
    // With history_clear absent, the message ends in id/history_clear and history_record is never
    // checked.
    missingId: {
      id = R.id.icon;
      ImageView iconImage = root.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = root.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.history_clear;
      TextView historyClear = root.findViewById(id);
      if (historyClear == null) {
        break missingId;
      }

      id = R.id.history_record;
      TextView historyRecord = root.findViewById(id);
      if (historyRecord == null) {
        break missingId;
      }

      // The five nulls fill the descriptionText through recyclerView slots in order. The root is
      // cast to ConstraintLayout, so the bound view must be one.
      return new ItemHotListBinding((ConstraintLayout) root, iconImage, titleText, null, null, null,
          null, null, historyClear, historyRecord);
    }
    // Only one id is ever reported, even if several views are absent.
    String missingName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
