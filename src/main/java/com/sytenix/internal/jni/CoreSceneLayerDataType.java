/*
 * Maps the integer codes that native code uses for a scene layer's data type to enum constants and
 * back.
 */
package com.sytenix.internal.jni;

/**
 * Determines the data type for the scene layer.
 */
public enum CoreSceneLayerDataType {
    /**
     * Specifies that no data type is assigned to the scene layer.
     */
    UNKNOWN(0),

    /**
     * Specifies that the scene layer displays scene object data.
     */
    SCENEOBJECT(1),

    /**
     * Specifies that the scene layer displays point data.
     */
    POINT(2),

    /**
     * Specifies that the scene layer displays integrated mesh data.
     */
    INTEGRATEDMESH(3),

    ;

    private final int mValue;
    /**
     * Each constant keeps the code passed to its constructor, and getValue returns it unchanged
     * for native calls.
     */
    CoreSceneLayerDataType(int value) {
      mValue = value;
    }

    public int getValue() {
      return mValue;
    }

    /**
     * Scans values() in declaration order for a matching code; fromValue(2) returns POINT, while a
     * code outside 0 to 3, such as 7, throws UnsupportedOperationException instead of returning
     * null.
     */
    public static CoreSceneLayerDataType fromValue(int value) {
        CoreSceneLayerDataType result = null;
        for (CoreSceneLayerDataType e: CoreSceneLayerDataType.values()) {
            if (value == e.mValue) {
                result = e;
                break;
            }
        }
        if (result == null) {
            throw new UnsupportedOperationException("Value " + value +" not found in CoreSceneLayerDataType.values()");
        }
        return result;
    }
  };
