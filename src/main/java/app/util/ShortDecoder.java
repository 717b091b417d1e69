package app.util;

/**
 * Reads 2 bytes as a big-endian, signed short.
 */
public abstract class ShortDecoder {
    public static short decode(byte[] bytes) {
        return java.nio.ByteBuffer.wrap(bytes).getShort();
    }
}
