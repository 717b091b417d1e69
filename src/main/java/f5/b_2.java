package f5;

/**
 * A hash code: its bytes.
 */
public final class b_2 {
    public final byte[] m;

    public b_2(byte[] bytes) {
        this.m = bytes;
    }
}
