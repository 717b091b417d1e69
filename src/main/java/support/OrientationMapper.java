package support;

/**
 * Message text of the positioning client.
 */
public final class OrientationMapper {
    /** The builder's text, then the number, then the suffix. */
    public static String concat(StringBuilder builder, String suffix, int value) {
        return builder.append(value).append(suffix).toString();
    }
}
