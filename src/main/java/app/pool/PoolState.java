/*
 * Release state for Poolable objects. The private constructor limits subclasses to the nested
 * ReleasableState, whose volatile flag the pool writes and ensureNotReleased reads from any
 * thread.
 */
package app.pool;

public abstract class PoolState {

    private PoolState() {
    }

    abstract public void ensureNotReleased();

    public static class ReleasableState extends PoolState {
        public volatile boolean released;

        public ReleasableState() {
            super();
        }

        @Override
        public void ensureNotReleased() {
            if (released) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}
