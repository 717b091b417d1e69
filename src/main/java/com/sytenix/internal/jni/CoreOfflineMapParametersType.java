/*
 * Maps the offline-map parameter kinds to the int codes exchanged with native code; fromValue
 * scans all four constants and throws for any code that none of them carries.
 */
package com.sytenix.internal.jni;

public enum CoreOfflineMapParametersType {
    EXPORTTILECACHE(0),
    EXPORTVECTORTILES(1),
    GENERATEGEODATABASE(2),
    UNKNOWN(3);

    private final int mValue;

    CoreOfflineMapParametersType(int value) {
        mValue = value;
    }

    /**
     * Linear search: for example 2 yields GENERATEGEODATABASE, while 4 or -1 matches nothing and
     * falls through to the exception.
     */
    public static CoreOfflineMapParametersType fromValue(int value) {
        for (CoreOfflineMapParametersType e : CoreOfflineMapParametersType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreOfflineMapParametersType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
