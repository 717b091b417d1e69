/*
 * Maps the native classification method codes 0 to 6 to constants and back. getValue gives the
 * code sent to native code, and fromValue scans every constant for a match, so 4 yields QUANTILE
 * and 7 throws UnsupportedOperationException.
 */
package com.sytenix.internal.jni;

public enum CoreRendererClassificationMethod {
    DEFINEDINTERVAL(0),
    EQUALINTERVAL(1),
    GEOMETRICALINTERVAL(2),
    NATURALBREAKS(3),
    QUANTILE(4),
    STANDARDDEVIATION(5),
    MANUAL(6);

    private final int mValue;

    CoreRendererClassificationMethod(int value) {
        mValue = value;
    }

    public static CoreRendererClassificationMethod fromValue(int value) {
        for (CoreRendererClassificationMethod e : CoreRendererClassificationMethod.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreRendererClassificationMethod.values()");
    }

    public int getValue() {
        return mValue;
    }
}
