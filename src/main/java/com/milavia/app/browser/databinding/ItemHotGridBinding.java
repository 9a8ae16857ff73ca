/*
 * A ViewBinding with no fields or factory method, whose getRoot returns null.
 */
package com.milavia.app.browser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemHotGridBinding implements ViewBinding {

  @Override
  @NonNull
  public View getRoot() {

    return null;
  }
}
