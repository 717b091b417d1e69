package C4;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;

/**
 * A single-use hasher over a digest (e) that yields b bytes; c is set once the hash was taken.
 */
public final class i {
    public final Object e;
    public final int b;
    public boolean c;

    public i(MessageDigest digest, int bytes) {
        this.e = digest;
        this.b = bytes;
    }

    /** Adds a long, little-endian. */
    public i c(long value) {
        ((MessageDigest) e).update(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(value).array());
        return this;
    }
}
