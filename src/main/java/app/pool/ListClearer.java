/*
 * Resetter that empties a list on release; any argument that is not a List throws
 * ClassCastException.
 */
package app.pool;

import androidx.annotation.NonNull;

import java.util.List;

public class ListClearer implements PoolFactory.Resetter {
    @Override
    public void reset(@NonNull Object list) {
        ((List) list).clear();
    }
}
