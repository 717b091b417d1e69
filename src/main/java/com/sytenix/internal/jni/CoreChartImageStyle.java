/*
 * Maps native chart image style codes 0 to 2 to the NEUTRAL, LIGHT and DARK constants and back.
 */
package com.sytenix.internal.jni;

/**
 * The chart image styles.
 */
public enum CoreChartImageStyle {
    NEUTRAL(0),
    LIGHT(1),
    DARK(2);

    private final int mValue;

    CoreChartImageStyle(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * Returns the constant whose code matches; for example, 1 gives LIGHT. Any other code, such as
     * -1, throws UnsupportedOperationException rather than returning null.
     */
    public static CoreChartImageStyle fromValue(int value) {
        CoreChartImageStyle style = null;
        for (CoreChartImageStyle e : CoreChartImageStyle.values()) {
            if (value == e.mValue) {
                style = e;
                break;
            }
        }

        if (style == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreChartImageStyle.values()");
        }

        return style;
    }
}
