/*
 * Builds object pools on androidx Pools. A thread-safe pool of fixed capacity is wrapped so that
 * acquire creates a new object when the pool is empty, and release resets the object before
 * storing it. Poolable objects also get their ReleasableState flag cleared on acquire and set on
 * release, so ensureNotReleased can detect use after release.
 */
package app.pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

public final class PoolFactory {

  public static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
    @Override
    public void reset(@NonNull Object object) {
      // Do nothing.
    }
  };

  @NonNull
  @SuppressWarnings("unchecked")
  public static <T extends Poolable> Pools.Pool<T> createPool(int maxPoolSize,
      @NonNull Allocator<T> allocator) {
    Pools.SynchronizedPool<T> pool = new Pools.SynchronizedPool<>(maxPoolSize);
    // createPool always pairs the pool with the no-op resetter. The double cast through
    // Resetter<?> lets the Object resetter be typed as Resetter<T>.
    Resetter<T> resetter = (Resetter<T>) (Resetter<?>) NO_OP_RESETTER;
    return new FactoryPool<>(pool, allocator, resetter);
  }

  public static final class FactoryPool<T> implements Pools.Pool<T> {

    public final Pools.Pool<T> pool;

    public final Allocator<T> allocator;

    public final Resetter<T> resetter;

    public FactoryPool(@NonNull Pools.Pool<T> pool, @NonNull Allocator<T> allocator,
        @NonNull Resetter<T> resetter) {
      this.pool = pool;
      this.allocator = allocator;
      this.resetter = resetter;
    }

    @Override
    public T acquire() {
      T result = pool.acquire();
      if (result == null) {
        result = allocator.create();
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          Log.v("FactoryPools", "Created new " + result.getClass());
        }
      }
      // A Poolable must return a ReleasableState from getPoolState, or this cast throws
      // ClassCastException.
      if (result instanceof Poolable) {
        ((PoolState.ReleasableState) ((Poolable) result).getPoolState()).released = false;
      }
      return result;
    }

    @Override
    public boolean release(@NonNull T instance) {
      if (instance instanceof Poolable) {
        ((PoolState.ReleasableState) ((Poolable) instance).getPoolState()).released = true;
      }
      resetter.reset(instance);
      // The object is reset and flagged released before the pool sees it. For example, with
      // maxPoolSize 2 and two objects already held, this returns false and the object is simply
      // dropped.
      return pool.release(instance);
    }
  }

  public interface Allocator<T> {
    T create();
  }

  public interface Resetter<T> {
    void reset(@NonNull T object);
  }

  public interface Poolable {
    @NonNull
    PoolState getPoolState();
  }
}
