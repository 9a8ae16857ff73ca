/*
 * Holds one static key-value store backed by a private SharedPreferences file; store stays null
 * until init runs. PrefsStore turns a supported value into bytes, saves them as Base64 text under
 * the key, and on read hands the decoded bytes to the caller's decoder.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.ByteBuffer;

public class StoreHolder {
    public static KeyValueStore store;

    public static void init(Context context) {
        store = new PrefsStore(context.getSharedPreferences("key_value_store", Context.MODE_PRIVATE));
    }

    /**
     * Keeps each value as Base64 of the bytes PreferenceStore's decoders read: long = 8 bytes
     * big-endian, 3 zero bytes, tag 2; String = its bytes, tag 4. Other types are not stored.
     */
    public static class PrefsStore extends PreferenceStore {
        public final SharedPreferences prefs;

        public PrefsStore(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        @Override
        public <T> boolean put(String key, T value, TypeToken<?> typeToken) {
            byte[] bytes;
            // Types are matched by identity against PreferenceStore's tokens, so any other token,
            // even an equal one, makes put return false.
            if (typeToken == longType) {
                // Example: 5L becomes bytes 0 to 6 zero, byte 7 = 5, bytes 8 to 10 zero and byte
                // 11 = 2, which Base64 turns into 16 characters.
                bytes = ByteBuffer.allocate(12).putLong((Long) value).put(11, (byte) 2).array();
            } else if (typeToken == stringType) {
                // getBytes uses the platform's default charset, so "ab" becomes a, b and then the
                // tag 4.
                byte[] src = ((String) value).getBytes();
                bytes = new byte[src.length + 1];
                System.arraycopy(src, 0, bytes, 0, src.length);
                bytes[src.length] = 4;
            } else {
                return false;
            }
            synchronized (lock) {
                // commit writes synchronously, so put returns whether the value reached storage.
                return prefs.edit().putString(key, Base64.encodeToString(bytes, Base64.NO_WRAP)).commit();
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> T get(String key, T defaultValue, Decoder<?> decoder) {
            String encoded;
            synchronized (lock) {
                encoded = prefs.getString(key, null);
            }
            if (encoded == null) {
                // A missing key returns defaultValue and never calls the decoder.
                return defaultValue;
            }
            // The cast is unchecked, so a decoder that returns another type fails later, where the
            // caller assigns the value.
            return (T) decoder.decode(Base64.decode(encoded, Base64.NO_WRAP));
        }
    }
}
