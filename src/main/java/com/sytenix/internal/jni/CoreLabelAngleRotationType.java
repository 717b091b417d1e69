/*
 * Maps native rotation type codes to constants: 0 arithmetic, 1 automatic, 2 geographic.
 * CoreLabelAngle writes them with getValue and reads them with fromValue, which throws for
 * unmatched codes.
 */
package com.sytenix.internal.jni;

public enum CoreLabelAngleRotationType {
    ARITHMETIC(0),
    AUTOMATIC(1),
    GEOGRAPHIC(2);

    private final int mValue;

    CoreLabelAngleRotationType(int value) {
        mValue = value;
    }

    public static CoreLabelAngleRotationType fromValue(int value) {
        for (CoreLabelAngleRotationType e : CoreLabelAngleRotationType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreLabelAngleRotationType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
