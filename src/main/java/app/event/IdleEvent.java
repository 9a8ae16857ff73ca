/*
 * Empty marker event; subscribers react to its type alone.
 */
package app.event;

public class IdleEvent {
    public IdleEvent() {
    }
}
