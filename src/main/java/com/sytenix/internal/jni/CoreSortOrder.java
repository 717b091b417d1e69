/*
 * Maps sort directions to the integer codes passed to native calls, ASCENDING to 0 and DESCENDING
 * to 1, with getValue and fromValue converting each way.
 */
package com.sytenix.internal.jni;

public enum CoreSortOrder {
    /**
     * Results should be in ascending order.
     */
    ASCENDING(0),
    /**
     * Results should be in descending order.
     */
    DESCENDING(1);

        
    private final int mValue;

    CoreSortOrder(int value)
    {
        mValue = value;
    }

    public static CoreSortOrder fromValue(int value) {
        CoreSortOrder instance = null;
        // Any code other than 0 or 1, such as -1, leaves instance null and reaches the throw
        // below.
        for (CoreSortOrder e : CoreSortOrder.values()) {
            if (value == e.mValue) {
                instance = e;
                break;
            }
        }
        if(instance == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreSortOrder.values()");
        }
        return instance;
    }

    public int getValue() {
        return mValue;
    }

}
