/*
 * Checks a FactoryPool over a one-slot SimplePool: release clears the list, acquire hands back the
 * released list, and once the slot is empty acquire allocates a new one.
 */
package app.pool;

import static org.junit.Assert.*;

import androidx.core.util.Pools;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PoolFactoryTest {

    @Test
    public void listPoolClearsAndReusesLists() {
        Pools.Pool<List<String>> pool = new PoolFactory.FactoryPool<>(new Pools.SimplePool<>(1),
                new ArrayListAllocator(), new ListClearer());
        List<String> list = pool.acquire();
        list.add("a");
        assertTrue(pool.release(list));
        assertTrue(list.isEmpty());
        assertSame(list, pool.acquire());
        // The previous acquire emptied the only slot, so this list comes from the allocator.
        assertNotSame(list, pool.acquire());
    }
}
