/*
 * EventBus payload for entering or leaving fullscreen; the view is null on leaving.
 */
package app.event;

import android.view.View;

public class FullscreenEvent {
    public boolean fullscreen;
    public View view;

    public FullscreenEvent(boolean fullscreen, View view) {
        this.fullscreen = fullscreen;
        this.view = view;
    }
}
