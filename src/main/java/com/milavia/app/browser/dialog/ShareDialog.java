/*
 * A bottom sheet subclass with only a protected constructor, so only subclasses or same-package
 * code can create it.
 */
package com.milavia.app.browser.dialog;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class ShareDialog extends BottomSheetDialog {

  protected ShareDialog(Context context) {
    super(context);
  }
  
}
