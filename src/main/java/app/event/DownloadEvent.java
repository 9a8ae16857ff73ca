/*
 * EventBus payload carrying the five arguments of a WebView download request: URL, user agent,
 * content-disposition header, MIME type and content length in bytes.
 */
package app.event;

public class DownloadEvent {
    public String url;
    public String userAgent;
    public String contentDisposition;
    public String mimeType;
    public long contentLength;

    public DownloadEvent(String url, String userAgent, String contentDisposition, String mimeType,
                         long contentLength) {
        this.url = url;
        this.userAgent = userAgent;
        this.contentDisposition = contentDisposition;
        this.mimeType = mimeType;
        this.contentLength = contentLength;
    }
}
