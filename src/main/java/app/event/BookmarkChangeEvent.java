/*
 * An object with no fields; only its type tells a receiver anything.
 */
package app.event;

public class BookmarkChangeEvent {

    public BookmarkChangeEvent() {
    }
}
