package util;

/**
 * Helpers for classes that keep an enum as an int (ordinal + 1, 0 for none).
 */
public abstract class OrientationMapper {
    /**
     * The hash of such an int enum value: its ordinal.
     */
    public static int surveyor(int value) {
        return value - 1;
    }

    /**
     * Appends value and then suffix, e.g. ("[a=", "]", 3) gives "[a=3]".
     */
    public static String buildString(StringBuilder builder, String suffix, int value) {
        return builder.append(value).append(suffix).toString();
    }
}
