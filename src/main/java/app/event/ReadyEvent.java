/*
 * Defines an event type with no fields, so instances carry nothing but their class.
 */
package app.event;

public class ReadyEvent {

    public ReadyEvent() {
    }
}
