/*
 * Lists sensor kinds with their native integer codes, 0 through 6 in declaration order. fromValue
 * scans the constants and throws UnsupportedOperationException for any code outside that range.
 */
package com.sytenix.internal.jni;

public enum CoreSensorType {
    ACCELEROMETER(0),
    APPLEIPS(1),
    GPS(2),
    GYROSCOPE(3),
    IBEACON(4),
    MAGNETOMETER(5),
    WIFI(6);

    private final int mValue;

    CoreSensorType(int value) {
        mValue = value;
    }

    public static CoreSensorType fromValue(int value) {
        for (CoreSensorType e : CoreSensorType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreSensorType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
