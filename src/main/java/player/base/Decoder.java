/*
 * An empty abstract base type with no members.
 */
package player.base;

public abstract class Decoder {
}
