/*
 * Maps native cache storage format codes to Java constants and back, with -1 reserved for UNKNOWN.
 */
package com.sytenix.internal.jni;

public enum CoreCacheStorageFormat {
    UNKNOWN(-1),
    COMPACT(0),
    COMPACTV2(1),
    EXPLODED(2);

    private final int mValue;

    CoreCacheStorageFormat(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * Scans the constants in order for a matching code; for example, 2 gives EXPLODED. A code with
     * no constant, such as 3, throws UnsupportedOperationException instead of returning null.
     */
    public static CoreCacheStorageFormat fromValue(int value) {
        CoreCacheStorageFormat format = null;
        for (CoreCacheStorageFormat e : CoreCacheStorageFormat.values()) {
            if (value == e.mValue) {
                format = e;
                break;
            }
        }

        if (format == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreCacheStorageFormat.values()");
        }

        return format;
    }
}
