/*
 * Two scale modes, stretch and uniform, mapped to native codes 0 and 1.
 */
package com.sytenix.internal.jni;

public enum CoreGeometryEditorScaleMode {
    STRETCH(0),
    UNIFORM(1);

    private final int mValue;

    CoreGeometryEditorScaleMode(int value) {
        mValue = value;
    }

    /**
     * Returns the constant with that code, so 1 gives UNIFORM; any other code throws.
     */
    public static CoreGeometryEditorScaleMode fromValue(int value) {
        for (CoreGeometryEditorScaleMode e : CoreGeometryEditorScaleMode.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreGeometryEditorScaleMode.values()");
    }

    public int getValue() {
        return mValue;
    }
}
