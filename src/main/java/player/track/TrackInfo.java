/*
 * A plain mutable holder that pairs an int value with an enabled flag.
 */
package player.track;

public final class TrackInfo {
    public int intValue;
    public boolean enabled;
}
