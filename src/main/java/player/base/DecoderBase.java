package player.base;

/**
 * Subclasses supply release; the public fields carry no synchronization.
 */
public abstract class DecoderBase extends Decoder {

    public long timeUs;

    /** Number of skipped output buffers. */
    public int skippedOutputBufferCount;

    public abstract void release();
}
