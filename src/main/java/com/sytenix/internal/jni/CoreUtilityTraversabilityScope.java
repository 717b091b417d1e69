/*
 * Codes 0 to 2 for the traversability scope, converted both ways by CoreUtilityTraversability's
 * getScope and setScope.
 */
package com.sytenix.internal.jni;

public enum CoreUtilityTraversabilityScope {
    EDGES(0),
    JUNCTIONS(1),
    JUNCTIONSANDEDGES(2);

    private final int mValue;

    CoreUtilityTraversabilityScope(int value) {
        mValue = value;
    }

    /**
     * 1 maps to JUNCTIONS; a code outside 0 to 2 throws UnsupportedOperationException.
     */
    public static CoreUtilityTraversabilityScope fromValue(int value) {
        for (CoreUtilityTraversabilityScope e : CoreUtilityTraversabilityScope.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreUtilityTraversabilityScope.values()");
    }

    public int getValue() {
        return mValue;
    }
}
