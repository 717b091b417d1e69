/*
 * Maps native integer codes to local item kinds, with -1 reserved for UNKNOWN. fromValue scans
 * every constant, so fromValue(2) returns MOBILESCENEPACKAGE, while an unlisted code such as 4
 * throws UnsupportedOperationException.
 */
package com.sytenix.internal.jni;

public enum CoreLocalItemType {
    UNKNOWN(-1),
    MOBILEMAPPACKAGE(0),
    MOBILEMAP(1),
    MOBILESCENEPACKAGE(2),
    MOBILESCENE(3);

    private final int mValue;

    CoreLocalItemType(int value) {
        mValue = value;
    }

    public static CoreLocalItemType fromValue(int value) {
        for (CoreLocalItemType e : CoreLocalItemType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreLocalItemType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
