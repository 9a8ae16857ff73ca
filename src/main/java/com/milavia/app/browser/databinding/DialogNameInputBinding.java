package com.milavia.app.browser.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the name input bottom sheet: title, input, counter, cancel and ok. NameInputDialog
 * looks the views up itself and hands them to the constructor.
 */
public final class DialogNameInputBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView count;

  @NonNull
  public final EditText input;

  @NonNull
  public final TextView ok;

  @NonNull
  public final TextView title;

  public DialogNameInputBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull TextView count, @NonNull EditText input, @NonNull TextView ok,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.count = count;
    this.input = input;
    this.ok = ok;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
