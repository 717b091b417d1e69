/*
 * Maps the native field-type codes 0 to 11, from BOOLEAN to UINT64, to constants. getValue gives
 * the code sent when a simple field is created. fromValue scans the constants, so fromValue(8)
 * gives STRING and fromValue(12) throws UnsupportedOperationException.
 */
package com.sytenix.internal.jni;

public enum CoreKMLSimpleFieldType {
    BOOLEAN(0),
    DATE(1),
    DATEONLY(2),
    FLOAT32(3),
    FLOAT64(4),
    INT16(5),
    INT32(6),
    INT64(7),
    STRING(8),
    UINT16(9),
    UINT32(10),
    UINT64(11);

    private final int mValue;

    CoreKMLSimpleFieldType(int value) {
        mValue = value;
    }

    public static CoreKMLSimpleFieldType fromValue(int value) {
        for (CoreKMLSimpleFieldType e : CoreKMLSimpleFieldType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreKMLSimpleFieldType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
