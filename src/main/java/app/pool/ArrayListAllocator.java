/*
 * Pool allocator that supplies a new empty ArrayList whenever the pool has none spare.
 */
package app.pool;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class ArrayListAllocator implements PoolFactory.Allocator {

    @Override
    @NonNull
    public Object create() {
        return new ArrayList<>();
    }
}
