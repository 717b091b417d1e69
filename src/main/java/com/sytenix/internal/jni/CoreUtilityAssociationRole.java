/*
 * Maps the association roles NONE, CONTAINER and STRUCTURE to the fixed integer codes exchanged
 * with native code; getValue gives a constant's code and fromValue turns a code back into the
 * constant.
 */
package com.sytenix.internal.jni;

/**
 * Associations can represent various types of utility network relationships, for example, container-content and
 * structure-attachment. This enum is used to select a specific role in such a relationship.
 */
public enum CoreUtilityAssociationRole {
    
    /**
     * Association role is undefined.
     */
    NONE(0),

    /**
     * Asset forms the container of the relationship.
     */
    CONTAINER(1),

    /**
     * Asset forms the structure of the relationship.
     */
    STRUCTURE(2);

    private final int mValue;

    private CoreUtilityAssociationRole(int value) {
        mValue = value;
    }

    /**
     * Scans values() in declaration order for a matching code, so fromValue(2) returns STRUCTURE;
     * a code with no constant, such as 3, throws UnsupportedOperationException instead of
     * returning null.
     */
    public static CoreUtilityAssociationRole fromValue(int value) {
        CoreUtilityAssociationRole match = null;
        for (CoreUtilityAssociationRole item : CoreUtilityAssociationRole.values()) {
            if (value == item.getValue()) {
                match = item;
                break;
            }
        }

        if (match == null) {
            throw new UnsupportedOperationException("Value " + Integer.toString(value) + " not found in "
                    + "CoreUtilityAssociationRole.values()");
        }
        return match;
    }

    public int getValue() {
        return mValue;
    }
}
