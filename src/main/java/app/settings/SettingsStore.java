/*
 * Lazily created singleton holding MMKV's default key-value store, which requires MMKV to be
 * initialized before the first getInstance call.
 */
package app.settings;

import com.tencent.mmkv.MMKV;

public class SettingsStore {
    public static SettingsStore instance;

    public MMKV store;

    public static SettingsStore getInstance() {
        if (instance == null) {
            instance = new SettingsStore();
        }
        return instance;
    }

    public SettingsStore() {
        store = MMKV.defaultMMKV();
    }
}
