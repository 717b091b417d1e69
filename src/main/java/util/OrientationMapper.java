package util;

/**
 * Message text of the positioning library's file helpers.
 */
public final class OrientationMapper {
    public static String d(String prefix, String value) {
        return prefix + value;
    }
}
