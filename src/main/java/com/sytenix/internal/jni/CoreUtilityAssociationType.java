/*
 * Pairs each association type with the integer code used on the native side, numbered from 1
 * rather than 0; fromValue and getValue convert between the code and the constant in both
 * directions.
 */
package com.sytenix.internal.jni;

/**
 * Used as a filter to search for a specific association by type.
 */
public enum CoreUtilityAssociationType {
    
    /**
     * An undirected connectivity relationship.
     */
    CONNECTIVITY(1),

    /**
     * A directed containment relationship where one side represents the content and the other represents the
     * container.
     */
    CONTAINMENT(2),

    /**
     * A directed attachment relationship.
     */
    ATTACHMENT(3),

    /**
     * Junction-edge object connectivity at the from side of the edge.
     */
    JUNCTIONEDGEOBJECTCONNECTIVITYFROMSIDE(4),

    /**
     * Junction-edge object connectivity at the mid-span of the edge.
     */
    JUNCTIONEDGEOBJECTCONNECTIVITYMIDSPAN(5),

    /**
     * Junction-edge object connectivity at the to side of the edge.
     */
    JUNCTIONEDGEOBJECTCONNECTIVITYTOSIDE(6);

    /**
     * Code for this constant, fixed at construction and never changed.
     */
    private final int mValue;

    private CoreUtilityAssociationType(int value) {
        mValue = value;
    }

    /**
     * Searches values() one by one, so fromValue(5) yields JUNCTIONEDGEOBJECTCONNECTIVITYMIDSPAN,
     * while 0 or 7 match nothing and throw UnsupportedOperationException; callers never receive
     * null.
     */
    public static CoreUtilityAssociationType fromValue(int value) {
        CoreUtilityAssociationType match = null;
        for (CoreUtilityAssociationType item : CoreUtilityAssociationType.values()) {
            if (value == item.getValue()) {
                match = item;
                break;
            }
        }

        if (match == null) {
            throw new UnsupportedOperationException("Value " + Integer.toString(value) + " not found in "
                    + "CoreUtilityAssociationType.values()");
        }
        return match;
    }

    public int getValue() {
        return mValue;
    }
}
