/*
 * Carries WebView load progress, 0 to 100, through EventBus.
 */
package app.event;

public class ProgressEvent {
    public int progress;

    public ProgressEvent(int progress) {
        this.progress = progress;
    }
}
