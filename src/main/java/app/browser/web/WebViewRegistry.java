/*
 * Static, process-wide list of web views. Lookups by index follow insertion order.
 */
package app.browser.web;

import com.milavia.app.browser.core.BrowserWebView;

import java.util.LinkedList;
import java.util.List;

public class WebViewRegistry {
    public static final List<BrowserWebView> webViews = new LinkedList<>();

    public static void destroyAll() {
        for (BrowserWebView webView : webViews) {
            // destroyAll destroys each view before emptying the list.
            webView.destroy();
        }
        webViews.clear();
    }

    public static BrowserWebView getWebView(int index) {
        // Throws IndexOutOfBoundsException for any index outside 0 to count()-1.
        return webViews.get(index);
    }

    public static int indexOf(BrowserWebView webView) {
        return webViews.indexOf(webView);
    }

    public static int count() {
        return webViews.size();
    }
}
