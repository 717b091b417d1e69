package f5;

/**
 * Hex digits of hash codes.
 */
public final class c_2 {
    public static final char[] e = "0123456789abcdef".toCharArray();
}
