/*
 * Maps the integer type codes that native code returns to Java constants, and back through
 * getValue.
 */
package com.sytenix.internal.jni;

public enum CoreGeometryEditorToolType {
    FREEHANDTOOL(0),
    RETICLEVERTEXTOOL(1),
    SHAPETOOL(2),
    VERTEXTOOL(3);

    private final int mValue;

    CoreGeometryEditorToolType(int value) {
        mValue = value;
    }

    /**
     * Scans the constants in order. For example, fromValue(1) gives RETICLEVERTEXTOOL, while
     * fromValue(4) throws UnsupportedOperationException.
     */
    public static CoreGeometryEditorToolType fromValue(int value) {
        for (CoreGeometryEditorToolType e : CoreGeometryEditorToolType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreGeometryEditorToolType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
