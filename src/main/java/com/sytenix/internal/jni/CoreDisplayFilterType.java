/*
 * Translates native display filter type codes into enum constants and back, for the subclass
 * dispatch in CoreDisplayFilter.
 */
package com.sytenix.internal.jni;

public enum CoreDisplayFilterType {
    DISPLAYFILTER(0),
    SCALERANGEDISPLAYFILTER(1);

    private final int mValue;

    CoreDisplayFilterType(int value) {
        mValue = value;
    }

    /**
     * fromValue(0) gives DISPLAYFILTER. Any code other than 0 or 1 throws
     * UnsupportedOperationException.
     */
    public static CoreDisplayFilterType fromValue(int value) {
        for (CoreDisplayFilterType e : CoreDisplayFilterType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreDisplayFilterType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
