/*
 * Converts native integer codes for whether a scene location is visible, or why not, to enum
 * constants and back.
 */
package com.sytenix.internal.jni;

/**
 * Indicates whether a location is visible in the scene, or why it is not.
 */
public enum CoreSceneLocationVisibility {
    /**
     * The location is visible.
     */
    VISIBLE(0),

    /**
     * The location is hidden by the base surface.
     */
    HIDDENBYBASESURFACE(1),

    /**
     * The location is hidden by the earth.
     */
    HIDDENBYEARTH(2),

    /**
     * The location is hidden by elevation.
     */
    HIDDENBYELEVATION(3),

    /**
     * The location is not on screen.
     */
    NOTONSCREEN(4),

    ;

    private final int mValue;
    CoreSceneLocationVisibility(int value) {
      mValue = value;
    }

    /**
     * Returns the code given to the constant, which is the form native code exchanges.
     */
    public int getValue() {
      return mValue;
    }

    /**
     * Linear search over values(); fromValue(4) yields NOTONSCREEN and fromValue(0) VISIBLE, while
     * an unknown code such as 5 throws UnsupportedOperationException, so callers never receive
     * null.
     */
    public static CoreSceneLocationVisibility fromValue(int value) {
        CoreSceneLocationVisibility result = null;
        for (CoreSceneLocationVisibility e: CoreSceneLocationVisibility.values()) {
            if (value == e.mValue) {
                result = e;
                break;
            }
        }
        if (result == null) {
            throw new UnsupportedOperationException("Value " + value +" not found in CoreSceneLocationVisibility.values()");
        }
        return result;
    }
  };
