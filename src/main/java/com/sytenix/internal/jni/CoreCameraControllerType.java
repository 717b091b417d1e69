/*
 * Maps native camera controller type codes to constants and back. Codes run from 1 to 4, with -1
 * for UNKNOWN and no constant for 0.
 */
package com.sytenix.internal.jni;

public enum CoreCameraControllerType {
    UNKNOWN(-1),
    GLOBECAMERACONTROLLER(1),
    ORBITGEOELEMENTCAMERACONTROLLER(2),
    ORBITLOCATIONCAMERACONTROLLER(3),
    TRANSFORMATIONMATRIXCAMERACONTROLLER(4);

    private final int mValue;

    CoreCameraControllerType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * Scans linearly for the matching code; for example, 3 gives ORBITLOCATIONCAMERACONTROLLER. A
     * code of 0 or 5 throws UnsupportedOperationException, so callers never receive null.
     */
    public static CoreCameraControllerType fromValue(int value) {
        CoreCameraControllerType type = null;
        for (CoreCameraControllerType e : CoreCameraControllerType.values()) {
            if (value == e.mValue) {
                type = e;
                break;
            }
        }

        if (type == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreCameraControllerType.values()");
        }

        return type;
    }
}
