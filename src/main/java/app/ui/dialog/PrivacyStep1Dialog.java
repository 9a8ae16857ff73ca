/*
 * First privacy-consent dialog: a fixed-width window that cannot be cancelled and offers two
 * buttons, each of which dismisses the dialog and reports true for accept or false for reject. Its
 * body text is built from three string resources, with two tappable spans placed inside the second
 * string; tapping either span opens a WebActivity page with a title.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.callback.ResultCallback;
import com.browser.parrot.hnzht.R;
import com.milavia.app.browser.settings.WebActivity;

public class PrivacyStep1Dialog extends Dialog {


    public PrivacyStep1Dialog(@NonNull Context context, @NonNull ResultCallback<Boolean> callback) {
        super(context);
        setContentView(R.layout.dialog_privacy_step1);
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // Width is 75% of the screen width, truncated to whole pixels, so 1080 px gives 810;
        // height wraps the content.
        getWindow().setLayout((int) (width * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT);
        // A ColorDrawable built with no color is transparent, so only the layout's own background
        // shows.
        getWindow().setBackgroundDrawable(new ColorDrawable());
        // Back and outside touches are both disabled, so the callback is reached only through one
        // of the two buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        View decline = findViewById(R.id.reject);
        View agree = findViewById(R.id.accept);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then reports; the view identity decides the result, so any view
                // other than agree counts as a decline.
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
        TextView textView = findViewById(R.id.content);
        SpannableStringBuilder builder = new SpannableStringBuilder(context.getString(R.string.splash_privacy_step1_1, context.getString(R.string.app_name)));
        // Span offsets below are counted from this point, the end of the first formatted string,
        // so they land inside the second string.
        int start = builder.length();
        builder.append(context.getString(R.string.splash_privacy_step1_2));
        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.launch(context, context.getString(R.string.user_agreement), "http://res.example/config/browser/user-agreement.html");
            }
        };
        // The first span runs from start + 1 up to start + 5, covering four characters.
        int end = start + 5;
        builder.setSpan(agreementSpan, start + 1, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.launch(context, context.getString(R.string.privacy), "http://res.example/config/browser/privacy.html");
            }
        };
        // The second span starts three characters after the first ends and covers four characters,
        // from end + 3 to end + 7.
        int privacyStart = end + 3;
        end = privacyStart + 4;
        builder.setSpan(privacySpan, privacyStart, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(context.getString(R.string.splash_privacy_step1_3));
        textView.setText(builder);
        // LinkMovementMethod is what makes the ClickableSpans respond to taps; without it the text
        // would display but not react.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
