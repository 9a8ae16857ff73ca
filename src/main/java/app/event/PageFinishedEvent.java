/*
 * Empty marker posted after each page finish and any history update.
 */
package app.event;

public class PageFinishedEvent {

    public PageFinishedEvent() {
    }
}
