/*
 * Exercises the PreferenceStore held by StoreHolder: long and string round trips through put and
 * get, errors when a key is read with the wrong decoder, and which byte arrays each decoder
 * accepts. It also checks the text of RequestStatus.
 */
package app.storage;

import static org.junit.Assert.*;
import static app.storage.PreferenceStore.*;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {

    @Test
    public void storeWritesWhatItsDecodersRead() {
        PreferenceStore store = (PreferenceStore) StoreHolder.store;
        // A key that was never written returns the given default.
        assertEquals(7L, store.getLong("n", 7L));
        // Includes -1 and Long.MIN_VALUE so sign bits must survive the write and the decode.
        for (long v : new long[]{200L, -1L, Long.MIN_VALUE}) {
            assertTrue(store.putLong("n", v));
            assertEquals(v, store.getLong("n", 0L));
        }
        assertTrue(store.put("s", "网址 url", stringType));
        assertEquals("网址 url", store.get("s", null, stringDecoder));
        assertThrows(RuntimeException.class, () -> store.get("n", null, stringDecoder));
        assertThrows(RuntimeException.class, () -> store.getLong("s", 0L));
        // Unlike strings and longs, a put with integerType reports false.
        assertFalse(store.put("i", 1, integerType));
    }

    @Test
    public void decodersFollowTheirLayouts() throws Exception {
        assertEquals(300L, longDecoder.decode(new byte[]{0, 0, 0, 0, 0, 0, 1, 44, 9, 9, 9, 2}));
        // The long decoder rejects arrays shorter than its layout as well as other mismatching
        // layouts.
        assertThrows(RuntimeException.class, () -> longDecoder.decode(new byte[]{0, 0, 0, 0, 0, 0, 1, 44, 2}));
        assertThrows(RuntimeException.class, () -> longDecoder.decode(new byte[12]));
        assertEquals("ab", stringDecoder.decode(new byte[]{'a', 'b', 4}));
        assertThrows(RuntimeException.class, () -> stringDecoder.decode(new byte[]{'a', 'b', 2}));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            // writeObject produces standard Java serialization bytes, which bytesDecoder must read
            // back to the same string.
            out.writeObject("ab");
        }
        assertEquals("ab", bytesDecoder.decode(bytes.toByteArray()));
        // bytesDecoder returns null, not an exception, for bytes that are not a serialization
        // stream.
        assertNull(bytesDecoder.decode(new byte[]{1, 2}));
    }

    @Test
    public void requestStatusTextHasStatusAndUrl() {
        RequestStatus status = new RequestStatus("http://127.0.0.1/");
        status.status = 404;
        // toString puts the status and the URL on separate lines.
        assertEquals("Status=404\nmUrl=http://127.0.0.1/", status.toString());
    }
}
