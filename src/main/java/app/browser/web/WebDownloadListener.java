/*
 * Forwards every WebView download request unchanged to EventBus as a DownloadEvent, leaving the
 * download itself to whichever subscriber handles that event.
 */
package app.browser.web;

import android.webkit.DownloadListener;

import app.event.DownloadEvent;

import org.greenrobot.eventbus.EventBus;

public class WebDownloadListener implements DownloadListener {
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                String mimeType, long contentLength) {
        EventBus.getDefault()
                .post(new DownloadEvent(url, userAgent, contentDisposition, mimeType, contentLength));
    }
}
