/*
 * Carries a page title received by the chrome client through EventBus.
 */
package app.event;

public class TitleEvent {
    public String title;

    public TitleEvent(String title) {
        this.title = title;
    }
}
