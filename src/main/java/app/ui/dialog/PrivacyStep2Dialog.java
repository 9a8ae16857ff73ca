/*
 * Second privacy-consent dialog: a window 75% of the screen wide that cannot be cancelled, whose
 * two buttons each dismiss it and report true for accept or false for reject to the given
 * callback.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.callback.ResultCallback;
import com.browser.parrot.hnzht.R;

public class PrivacyStep2Dialog extends Dialog {

    public PrivacyStep2Dialog(@NonNull Context context, @NonNull ResultCallback<Boolean> callback) {
        super(context);
        setContentView(R.layout.dialog_privacy_step2);
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // For example, a 1080 px wide screen gives an 810 px window; height wraps the layout.
        getWindow().setLayout((int) (width * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable());
        // With back and outside touches disabled, the only way out is one of the two buttons, so
        // the callback is always reached on close.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        View decline = findViewById(R.id.reject);
        View agree = findViewById(R.id.accept);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before reporting; any clicked view other than agree is reported as
                // false.
                dismiss();
                if (v == agree) {
                    callback.onResult(true);
                } else {
                    callback.onResult(false);
                }
            }
        };
        decline.setOnClickListener(clickListener);
        agree.setOnClickListener(clickListener);
    }
}
