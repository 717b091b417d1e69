/*
 * Seven trace kinds with the codes 0 to 6 that CoreUtilityTraceParameters passes to native code.
 */
package com.sytenix.internal.jni;

public enum CoreUtilityTraceType {
    CONNECTED(0),
    DOWNSTREAM(1),
    ISOLATION(2),
    LOOPS(3),
    SHORTESTPATH(4),
    SUBNETWORK(5),
    UPSTREAM(6);

    private final int mValue;

    CoreUtilityTraceType(int value) {
        mValue = value;
    }

    /**
     * Linear lookup; 5 gives SUBNETWORK, and 7 throws UnsupportedOperationException.
     */
    public static CoreUtilityTraceType fromValue(int value) {
        for (CoreUtilityTraceType e : CoreUtilityTraceType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreUtilityTraceType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
