/*
 * A bottom sheet that asks for a short text, capped at 10 characters, with a live count. The
 * constructor inflates dialog_name_input, checks five ids, sets the title and the default text,
 * and wires cancel and ok to listeners. ok gets the caller's ResultCallback of String. A
 * TextWatcher keeps the count text in step with the input after every edit.
 */
package com.milavia.app.browser.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.dialog.NameInputConfirmListener;
import app.ui.dialog.NameInputDismissListener;
import app.callback.ResultCallback;

import com.browser.parrot.hnzht.R;
import com.milavia.app.browser.databinding.DialogNameInputBinding;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class NameInputDialog extends BottomSheetDialog {

  public DialogNameInputBinding binding;

  public NameInputDialog(@NonNull Context context, String title, String defaultText,
      ResultCallback<String> resultCallback) {
    super(context);
    View root = LayoutInflater.from(context).inflate(R.layout.dialog_name_input, null, false);
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = root.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = root.findViewById(id);
      if (count == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = root.findViewById(id);
      if (input == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = root.findViewById(id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleView = root.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      ConstraintLayout layout = (ConstraintLayout) root;
      binding = new DialogNameInputBinding(layout, cancel, count, input, ok, titleView);
      setContentView(layout);
      // The window setup is skipped if the dialog has no window; the text and listener setup below
      // still runs.
      if (getWindow() != null) {
        getWindow().setBackgroundDrawable(new ColorDrawable());
        getWindow()
            .setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        // ADJUST_RESIZE lets the window shrink when the soft keyboard opens, keeping the sheet
        // above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
      }
      binding.title.setText(title);
      binding.cancel.setOnClickListener(new NameInputDismissListener(this));
      binding.ok.setOnClickListener(new NameInputConfirmListener(this, resultCallback));
      binding.input.requestFocus();
      // defaultText must be non-null, since its length is read next.
      binding.input.setText(defaultText);
      // Places the cursor at the end. A four-character default such as Home puts it after index 4,
      // and the count below reads 4/10.
      binding.input.setSelection(defaultText.length());
      binding.count.setText(
          String.format("%s/%s", defaultText.length(), 10));
      // The filter is set after the default text, so it caps only later edits. A 12-character
      // default stays whole and the count shows 12/10, and the setSelection above never falls past
      // the text's end.
      binding.input.setFilters(
          new InputFilter[]{new InputFilter.LengthFilter(10)});
      binding.input.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
          // Runs after every change, so typing to the limit shows 10/10; the length filter stops
          // further input there.
          binding.count.setText(
              String.format("%s/%s", editable.length(), 10));
        }
      });
      return;
    }
    String missingName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
