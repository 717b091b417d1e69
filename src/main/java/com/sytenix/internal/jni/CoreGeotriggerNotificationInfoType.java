/*
 * Translates between the native integer code of a geotrigger notification info type and this enum.
 * fromValue returns FENCEGEOTRIGGERNOTIFICATIONINFO for 0 and throws UnsupportedOperationException
 * for any other value, such as 1.
 */
package com.sytenix.internal.jni;

public enum CoreGeotriggerNotificationInfoType {
    FENCEGEOTRIGGERNOTIFICATIONINFO(0);

    private final int mValue;

    CoreGeotriggerNotificationInfoType(int value) {
        mValue = value;
    }

    public static CoreGeotriggerNotificationInfoType fromValue(int value) {
        for (CoreGeotriggerNotificationInfoType e : CoreGeotriggerNotificationInfoType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreGeotriggerNotificationInfoType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
