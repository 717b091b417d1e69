/*
 * Maps the direction message kinds to native codes 0 to 13 in declaration order.
 */
package com.sytenix.internal.jni;

public enum CoreDirectionMessageType {
    ALTERNATIVENAME(0),
    BRANCH(1),
    CROSSSTREET(2),
    CUMULATIVELENGTH(3),
    ESTIMATEDARRIVALTIME(4),
    EXIT(5),
    LENGTH(6),
    SERVICETIME(7),
    STREETNAME(8),
    SUMMARY(9),
    TIME(10),
    TIMEWINDOW(11),
    TOWARD(12),
    VIOLATIONTIME(13);

    private final int mValue;

    CoreDirectionMessageType(int value) {
        mValue = value;
    }

    /**
     * For example, 4 gives ESTIMATEDARRIVALTIME, and 14 throws UnsupportedOperationException.
     */
    public static CoreDirectionMessageType fromValue(int value) {
        for (CoreDirectionMessageType e : CoreDirectionMessageType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreDirectionMessageType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
