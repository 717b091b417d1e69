/*
 * Maps the two tiling schemes to the integer codes exchanged with native code and back, so Java
 * holds enum constants while native calls pass plain ints.
 */
package com.sytenix.internal.jni;

public enum CoreSceneViewTilingScheme {
    GEOGRAPHIC(0),
    WEBMERCATOR(1);

    private final int mValue;

    CoreSceneViewTilingScheme(int value) {
        mValue = value;
    }

    public static CoreSceneViewTilingScheme fromValue(int value) {
        for (CoreSceneViewTilingScheme e : CoreSceneViewTilingScheme.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreSceneViewTilingScheme.values()");
    }

    public int getValue() {
        return mValue;
    }
}
