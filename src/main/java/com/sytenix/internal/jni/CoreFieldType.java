/*
 * Converts between native field type codes and constants in both directions: UNKNOWN is -1, and
 * the rest run from 0 for INT16 to 16 for TIMESTAMPOFFSET.
 */
package com.sytenix.internal.jni;

public enum CoreFieldType {
    UNKNOWN(-1),
    INT16(0),
    INT32(1),
    GUID(2),
    FLOAT32(3),
    FLOAT64(4),
    DATE(5),
    TEXT(6),
    OID(7),
    GLOBALID(8),
    BLOB(9),
    GEOMETRY(10),
    RASTER(11),
    XML(12),
    BIGINT(13),
    DATEONLY(14),
    TIMEONLY(15),
    TIMESTAMPOFFSET(16);

    private final int mValue;

    CoreFieldType(int value) {
        mValue = value;
    }

    /**
     * Matches by stored code, not ordinal: UNKNOWN has ordinal 0 but fromValue(-1) returns it, and
     * codes below -1 or above 16 throw UnsupportedOperationException.
     */
    public static CoreFieldType fromValue(int value) {
        for (CoreFieldType e : CoreFieldType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreFieldType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
