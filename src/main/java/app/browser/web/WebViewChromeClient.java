/*
 * Chrome client that relays WebView load progress, page titles and fullscreen custom views to
 * EventBus. It also stores each received title on the owning BrowserWebView tab.
 */
package app.browser.web;

import android.net.Uri;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.event.FullscreenEvent;
import app.event.ProgressEvent;
import app.event.TitleEvent;

import com.milavia.app.browser.core.BrowserWebView;

import org.greenrobot.eventbus.EventBus;


public class WebViewChromeClient extends WebChromeClient {
    public final BrowserWebView webView;

    public WebViewChromeClient(BrowserWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // Returns true without ever calling filePathCallback, so no file is passed back to the
        // page's file input.
        return true;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin,
                                                   GeolocationPermissions.Callback callback) {
        // Defers to the base class, whose implementation does nothing, so the callback is not
        // invoked here.
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);

        // WebView reports newProgress from 0 to 100, and each step is posted.
        EventBus.getDefault().post(new ProgressEvent(newProgress));
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);

        // The view that WebView wants shown fullscreen travels in the event. The callback is not
        // stored here.
        EventBus.getDefault().post(new FullscreenEvent(true, view));
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();

        // The exit event carries a null view, so subscribers must act on the flag rather than on
        // the view.
        EventBus.getDefault().post(new FullscreenEvent(false, null));
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // The title is posted first, then stored on the tab, and super runs last.
        EventBus.getDefault().post(new TitleEvent(title));
        webView.setTabTitle(title);
        super.onReceivedTitle(view, title);
    }
}
