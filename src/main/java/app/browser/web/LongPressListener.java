/*
 * Gesture listener that asks the web view for the link under a long press, unless a double-tap
 * gesture came first. The reply goes to the view's navigationHelper.
 */
package app.browser.web;

import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.milavia.app.browser.core.BrowserWebView;

public class LongPressListener extends GestureDetector.SimpleOnGestureListener {
    public BrowserWebView webView;

    public boolean longPressEnabled = true;

    public LongPressListener(BrowserWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        // Each new press re-arms long-press handling.
        longPressEnabled = true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        // A double tap clears the flag, so a long press in the same gesture does not trigger a
        // link lookup. Returning false leaves the event unconsumed.
        longPressEnabled = false;
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (longPressEnabled) {
            Message message = webView.navigationHelper.obtainMessage();
            message.setTarget(webView.navigationHelper);
            // WebView fills the message with the focused node's url, title and src, then sends it
            // to its target.
            webView.requestFocusNodeHref(message);
        }
    }
}
