/*
 * Six scene marker shapes coded 0 to 5, matching by name the six static factories of
 * CoreSimpleMarkerSceneSymbol. fromValue matches a native int against each code, so 4 gives
 * SPHERE, and unknown codes throw UnsupportedOperationException.
 */
package com.sytenix.internal.jni;

public enum CoreSimpleMarkerSceneSymbolStyle {
    CONE(0),
    CUBE(1),
    CYLINDER(2),
    DIAMOND(3),
    SPHERE(4),
    TETRAHEDRON(5);

    private final int mValue;

    CoreSimpleMarkerSceneSymbolStyle(int value) {
        mValue = value;
    }

    public static CoreSimpleMarkerSceneSymbolStyle fromValue(int value) {
        for (CoreSimpleMarkerSceneSymbolStyle e : CoreSimpleMarkerSceneSymbolStyle.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreSimpleMarkerSceneSymbolStyle.values()");
    }

    public int getValue() {
        return mValue;
    }
}
