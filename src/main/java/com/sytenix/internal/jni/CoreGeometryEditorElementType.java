/*
 * Maps the native element type codes 0 to 3 to constants and back.
 */
package com.sytenix.internal.jni;

public enum CoreGeometryEditorElementType {
    GEOMETRYEDITORGEOMETRY(0),
    GEOMETRYEDITORMIDVERTEX(1),
    GEOMETRYEDITORPART(2),
    GEOMETRYEDITORVERTEX(3);

    private final int mValue;

    CoreGeometryEditorElementType(int value) {
        mValue = value;
    }

    /**
     * Scans values() in order: fromValue(1) returns GEOMETRYEDITORMIDVERTEX, while an unmatched
     * code such as 9 throws instead of returning null.
     */
    public static CoreGeometryEditorElementType fromValue(int value) {
        for (CoreGeometryEditorElementType e : CoreGeometryEditorElementType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreGeometryEditorElementType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
