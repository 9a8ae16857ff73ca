package app.storage;

/**
 * 键值存储; PreferenceStore declares put and get.
 */
public interface KeyValueStore {
}
