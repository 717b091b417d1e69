/*
 * Maps between the native integer codes for KML list item types and enum constants. fromValue
 * scans every constant in turn and throws UnsupportedOperationException for an unmapped code, so 3
 * gives RADIOFOLDER but 9 throws.
 */
package com.sytenix.internal.jni;

public enum CoreKMLListItemType {
    UNKNOWN(-1),
    CHECK(0),
    CHECKHIDECHILDREN(1),
    CHECKOFFONLY(2),
    RADIOFOLDER(3);

    private final int mValue;

    CoreKMLListItemType(int value) {
        mValue = value;
    }

    public static CoreKMLListItemType fromValue(int value) {
        for (CoreKMLListItemType e : CoreKMLListItemType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreKMLListItemType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
