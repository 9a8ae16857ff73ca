/*
 * Handler bound to the looper of the thread that constructs it, with message handling left to the
 * base Handler.
 */
package app.browser.web;

import android.os.Handler;
import android.os.Message;

import com.milavia.app.browser.core.BrowserWebView;

public class WebViewHandler extends Handler {

    public WebViewHandler(BrowserWebView webView) {
        super();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
