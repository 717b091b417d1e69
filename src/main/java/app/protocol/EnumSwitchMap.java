/*
 * Maps MessageCode ordinals to dense case numbers 1 to 36, so a switch over a MessageCode can
 * branch on a small int. Ordinals never assigned keep the array default of 0. Each entry is
 * written in its own try block that catches NoSuchFieldError. The indices are fixed ordinals, so
 * reordering, inserting or removing MessageCode constants changes which code lands on which case.
 */
package app.protocol;

/**
 * Lookup table from {@link MessageCode} ordinals to switch case numbers.
 */
public abstract class EnumSwitchMap {
    /**
     * Sized to the number of MessageCode constants. Index is a constant's ordinal and the value is
     * its case number; for example, ordinal 18 gives case 5 and ordinal 5 gives 0.
     */
    public static final int[] $SwitchMap$app$protocol$MessageCode = new int[MessageCode.values().length];

    static {
        try {
            // Ordinals 0 to 3 map to cases 1 to 4 in order.
            $SwitchMap$app$protocol$MessageCode[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$protocol$MessageCode[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$protocol$MessageCode[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$protocol$MessageCode[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            // From here, case numbers no longer follow ordinals: 18 gives 5, 10 gives 6, 7 gives
            // 7.
            $SwitchMap$app$protocol$MessageCode[18] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$protocol$MessageCode[10] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$protocol$MessageCode[7] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$protocol$MessageCode[15] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$protocol$MessageCode[11] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$protocol$MessageCode[12] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$protocol$MessageCode[8] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$protocol$MessageCode[59] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$protocol$MessageCode[14] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$protocol$MessageCode[9] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$protocol$MessageCode[17] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$protocol$MessageCode[16] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$protocol$MessageCode[13] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$protocol$MessageCode[4] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            // Ordinals 19 to 22 map to the same case numbers.
            $SwitchMap$app$protocol$MessageCode[19] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$protocol$MessageCode[20] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$protocol$MessageCode[21] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$protocol$MessageCode[22] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            // The remaining entries cover ordinals 50 to 65 in a mixed order, such as 51 to 23 and
            // 61 to 24.
            $SwitchMap$app$protocol$MessageCode[51] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$protocol$MessageCode[61] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$protocol$MessageCode[50] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$protocol$MessageCode[56] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$protocol$MessageCode[57] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$protocol$MessageCode[58] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$protocol$MessageCode[52] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$protocol$MessageCode[53] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$protocol$MessageCode[55] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$protocol$MessageCode[54] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$protocol$MessageCode[62] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$protocol$MessageCode[64] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$protocol$MessageCode[63] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            // Index 65 is the highest written, so MessageCode needs at least 66 constants for this
            // initializer to complete.
            $SwitchMap$app$protocol$MessageCode[65] = 36;
        } catch (NoSuchFieldError e) {}
    }
}
