package player.wake;

/** Cancels ongoing processes. */
public interface Cancelable {

  /** Cancels this object. */
  boolean cancel();
}
