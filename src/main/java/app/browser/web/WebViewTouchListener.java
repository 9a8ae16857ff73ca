/*
 * Touch listener that feeds every event to the web view's gesture detector and returns false. The
 * WebView therefore still receives and handles the touch itself.
 */
package app.browser.web;

import android.view.MotionEvent;
import android.view.View;

import com.milavia.app.browser.core.BrowserWebView;

public final class WebViewTouchListener implements View.OnTouchListener {
    public final BrowserWebView webView;

    public WebViewTouchListener(BrowserWebView webView) {
        this.webView = webView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        webView.gestureDetector.onTouchEvent(event);
        return false;
    }
}
