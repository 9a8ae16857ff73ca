/*
 * Stores and reads typed values through the abstract put and get methods, which subclasses
 * implement. Each put takes a type token for the value and each get takes a decoder that turns
 * stored bytes back into a value. The shared decoders read bytes whose last byte is a type tag: 2
 * for long and 4 for string. putLong and getLong pass the long token and the long decoder to the
 * generic pair.
 */
package app.storage;

import app.util.AppUtils;

public abstract class PreferenceStore implements KeyValueStore {
    public static final Object lock = new Object();
    public static final TypeToken<?> longType = new TypeToken<Long>() {
    };

    // 8 bytes big-endian value, type tag 2 in the last byte
    public static final Decoder<?> longDecoder = new Decoder<Long>() {
        @Override
        public Long decode(byte[] src) {
            Long deserializeValue = null;
            // The tag is checked before the length, so an empty array fails with an index
            // exception. Only a 12-byte array ending in tag 2 is accepted, and only its first 8
            // bytes hold the value.
            if (src[src.length - 1] == 2 && src.length == 12) {
                deserializeValue = 0l;
                for (int i = 0; i < 8; ++i) {
                    deserializeValue <<= 8;
                    // Masking with 0xff stops sign extension, which would otherwise let byte 0x80
                    // set every upper bit. Example: bytes 00 00 00 00 00 00 01 2C give 300.
                    deserializeValue |= src[i] & 0xff;
                }
            } else {
                throw new RuntimeException("Type cast exception, unknown type to long");
            }
            return deserializeValue;
        }
    };

    public static final TypeToken<?> integerType = new TypeToken<Integer>() {
    };

    public static final TypeToken<?> stringType = new TypeToken<String>() {
    };

    // string bytes followed by type tag 4
    public static final Decoder<?> stringDecoder = new Decoder<String>() {
        @Override
        public String decode(byte[] src) {
            String deserializeValue = null;
            if (src[src.length - 1] == 4) {
                // Drops the tag byte and decodes the remaining bytes with the platform default
                // charset.
                deserializeValue = new String(src, 0, src.length - 1);
            } else {
                throw new RuntimeException("Type cast exception, unknown type to java.lang.String");
            }
            return deserializeValue;
        }
    };

    public static final TypeToken<?> intType = new TypeToken<Integer>() {};

    public static final Decoder<?> bytesDecoder = new Decoder<Object>() {
        @Override
        public Object decode(byte[] bytes) {
            return AppUtils.fromBytes(bytes);
        }
    };

    public interface TypeToken<T> {}

    public interface Decoder<T>
    {
        T decode(byte[] bArr);
    }


    public boolean putLong(String k, long v)
    {
        return put(k, v, PreferenceStore.longType);
    }

    public long getLong(String k, long defaultValue)
    {
        // Relies on get applying longDecoder, so the stored bytes must match its 12-byte layout
        // with tag 2.
        return get(k, defaultValue, PreferenceStore.longDecoder);
    }

    public abstract <T> boolean put(String key, T value, TypeToken<?> typeToken);

    public abstract <T> T get(String key, T defaultValue, Decoder<?> decoder);

}
