/*
 * Builds the download dialog's content. inflate creates the layout with no parent, finds the
 * title, message, download and cancel texts, and returns them with a FrameLayout root. Nothing
 * here adds the root to a parent, so the caller attaches getRoot() itself. Any missing id throws
 * with its resource name.
 */
package com.milavia.app.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.browser.parrot.hnzht.R;

public final class LayoutDownloadDialogBinding implements ViewBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView downloadText;

  @NonNull
  public final TextView cancelText;

  /**
   * Argument order is title, message, download, cancel; swapping two TextViews still compiles.
   */
  public LayoutDownloadDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView titleText,
      @NonNull TextView messageText,
      @NonNull TextView downloadText, @NonNull TextView cancelText
  ) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.messageText = messageText;
    this.downloadText = downloadText;
    this.cancelText = cancelText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDownloadDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes yield no layout params until it is
    // attached.
    View root = inflater.inflate(R.layout.layout_download_dialog, null, false);
    int id;
    // Each lookup stores its id first. So a break from a missing message view reports message and
    // skips download and cancel.
    missingId: {
      id = R.id.title;
      TextView titleText = root.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.message;
      TextView messageText = root.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.download;
      TextView downloadText = root.findViewById(id);
      if (downloadText == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancelText = root.findViewById(id);
      if (cancelText == null) {
        break missingId;
      }

      // Unlike the other bindings here, this root must be a FrameLayout for the cast to succeed.
      return new LayoutDownloadDialogBinding((FrameLayout) root, titleText, messageText,
          downloadText, cancelText);
    }
    String missingName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
