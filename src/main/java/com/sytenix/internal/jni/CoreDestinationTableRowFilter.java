/*
 * Maps the destination table row filter choices, all rows or related rows only, to native codes 0
 * and 1.
 */
package com.sytenix.internal.jni;

public enum CoreDestinationTableRowFilter {
    ALL(0),
    RELATEDONLY(1);

    private final int mValue;

    CoreDestinationTableRowFilter(int value) {
        mValue = value;
    }

    /**
     * Scans for the code, so 1 gives RELATEDONLY. Any code other than 0 or 1 throws
     * UnsupportedOperationException.
     */
    public static CoreDestinationTableRowFilter fromValue(int value) {
        for (CoreDestinationTableRowFilter e : CoreDestinationTableRowFilter.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreDestinationTableRowFilter.values()");
    }

    public int getValue() {
        return mValue;
    }
}
