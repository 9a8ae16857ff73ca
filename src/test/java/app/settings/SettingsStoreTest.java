/*
 * Sets the SettingsStore singleton to null to force a fresh open, writes a URL and the no-trace
 * flag through its MMKV store, and checks that AppUtils.isNoTrace follows the flag and that values
 * survive reopening.
 */
package app.settings;

import static org.junit.Assert.*;

import app.util.AppUtils;

import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {

    @Test
    public void settingsAreReadBackAndKeptWhenReopened() {
        SettingsStore.instance = null;
        MMKV store = SettingsStore.getInstance().store;
        assertNull(store.getString("key_copy_url"));
        assertFalse(AppUtils.isNoTrace());
        store.putString("key_copy_url", "http://127.0.0.1/a?b=c d");
        store.putBoolean("key_no_trace", true);
        assertTrue(AppUtils.isNoTrace());

        SettingsStore.instance = null;
        store = SettingsStore.getInstance().store;
        assertEquals("http://127.0.0.1/a?b=c d", store.getString("key_copy_url"));
        assertTrue(AppUtils.isNoTrace());
        store.putBoolean("key_no_trace", false);
        SettingsStore.instance = null;
        // With the instance cleared again, isNoTrace must reopen the store and see the false
        // written above.
        assertFalse(AppUtils.isNoTrace());
    }
}
