package app.common;

/**
 * Helpers for an enum kept as an int (ordinal + 1, 0 for none), such as WifiMetaPacket.type.
 */
public abstract class OrientationMapper {
    /**
     * The int values of an enum of count constants: 1 to count.
     */
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++)
            values[i] = i + 1;
        return values;
    }

    public static int ordinal(int value) {
        return value - 1;
    }
}
