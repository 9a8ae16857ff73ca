/*
 * Empty marker event whose type alone carries its meaning.
 */
package app.event;

public class NoopEvent {

    public NoopEvent() {
    }
}
