/*
 * Maps codes 0 to 2 to rerouting strategies; CoreReroutingParameters sends getValue to native code
 * and decodes its reply with fromValue.
 */
package com.sytenix.internal.jni;

public enum CoreReroutingStrategy {
    RESEQUENCESTOPSONLY(0),
    TONEXTSTOP(1),
    TONEXTWAYPOINT(2);

    private final int mValue;

    CoreReroutingStrategy(int value) {
        mValue = value;
    }

    /**
     * Any other code, such as 3, throws UnsupportedOperationException.
     */
    public static CoreReroutingStrategy fromValue(int value) {
        for (CoreReroutingStrategy e : CoreReroutingStrategy.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreReroutingStrategy.values()");
    }

    public int getValue() {
        return mValue;
    }
}
