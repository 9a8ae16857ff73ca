/*
 * Sets up one browser tab as a WebView with JavaScript and DOM storage on, its own page and Chrome
 * clients, a download listener, a navigation helper and long-press detection through the touch
 * listener. title and capture hold what the tab switcher shows, filled by setTabTitle and
 * capturePreview.
 */
package com.milavia.app.browser.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.GestureDetector;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.browser.web.BrowserWebViewClient;
import app.browser.web.LongPressListener;
import app.browser.web.WebDownloadListener;
import app.browser.web.WebViewChromeClient;
import app.browser.web.WebViewHandler;
import app.browser.web.WebViewTouchListener;

/**
 * 一个标签页: 带自己的客户端、下载监听和长按识别
 */
public class BrowserWebView extends WebView {

    /**
     * Created after the clients are set, and given this same view.
     */
    public WebViewHandler navigationHelper;
    public GestureDetector gestureDetector;
    // 标签卡片上显示的标题与预览
    public String title;
    public Bitmap capture;

    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    public BrowserWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new BrowserWebViewClient(this));
        setWebChromeClient(new WebViewChromeClient(this));
        setDownloadListener(new WebDownloadListener());
        navigationHelper = new WebViewHandler(this);
        // Long presses are found by this detector, which the touch listener feeds.
        gestureDetector = new GestureDetector(context, new LongPressListener(this));
        setOnTouchListener(new WebViewTouchListener(this));
    }

    public void setTabTitle(String title) {
        this.title = title;
    }

    /**
     * 截取当前页面作为标签预览
     */
    public void capturePreview() {
        // A view that has not been laid out yet has zero size, and a zero-size bitmap cannot be
        // created, so the previous capture is kept.
        if (getWidth() > 0 && getHeight() > 0) {
            // A new bitmap is made on each call; at RGB_565's 2 bytes per pixel a 1080 × 1920 view
            // takes about 4 MB.
            capture = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
            draw(new Canvas(capture));
        }
    }
}
