package app.util;

/**
 * Reads 8 bytes as a big-endian long.
 */
public abstract class LongDecoder {
    public static long decode(byte[] bytes) {
        return java.nio.ByteBuffer.wrap(bytes).getLong();
    }
}
