/*
 * Keeps the views of one download row: a select image, title, progress bar, size and state text,
 * speed, time and a pause image. bind takes a row the caller has already inflated, finds all seven
 * views by ID in that order, and either builds the binding or throws a NullPointerException naming
 * the first absent ID. The fields are final, so a binding stays tied to one row view for its whole
 * life.
 */
package com.milavia.app.browser.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.browser.parrot.hnzht.R;

public final class LayoutItemDownloadBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView select;

  @NonNull
  public final TextView title;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView sizeProgressState;

  @NonNull
  public final TextView speed;

  @NonNull
  public final TextView time;

  @NonNull
  public final ImageView pause;

  public LayoutItemDownloadBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView select,
      @NonNull TextView title, @NonNull ProgressBar progress,
      @NonNull TextView sizeProgressState, @NonNull TextView speed, @NonNull TextView time,
      @NonNull ImageView pause) {
    this.rootView = rootView;
    this.select = select;
    this.title = title;
    this.progress = progress;
    this.sizeProgressState = sizeProgressState;
    this.speed = speed;
    this.time = time;
    this.pause = pause;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Binds a download row that is already inflated, failing with the missing view's resource name.
   */
  @NonNull
  public static LayoutItemDownloadBinding bind(@NonNull View rootView) {
    // The passed view is not inflated here. It must already contain every ID below and must itself
    // be a ConstraintLayout. id stays outside the block so it survives a break.
    int id;
    // Any missing view breaks out with id still set. For example, if speed is absent, select
    // through size_progress_state have been found, id is R.id.speed, and time and pause are never
    // searched.
    missingId: {
      id = R.id.select;
      ImageView select = rootView.findViewById(id);
      if (select == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.size_progress_state;
      TextView sizeProgressState = rootView.findViewById(id);
      if (sizeProgressState == null) {
        break missingId;
      }

      id = R.id.speed;
      TextView speed = rootView.findViewById(id);
      if (speed == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.pause;
      ImageView pause = rootView.findViewById(id);
      if (pause == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if rootView is not a ConstraintLayout.
      return new LayoutItemDownloadBinding((ConstraintLayout) rootView, select, title, progress,
          sizeProgressState, speed, time, pause);
    }
    // Only reached by a break, so id names the missing view.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
