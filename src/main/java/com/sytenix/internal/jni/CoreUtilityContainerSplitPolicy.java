/*
 * Gives each container split policy an integer code from 0 to 2 and converts between code and
 * constant for calls into native code.
 */
package com.sytenix.internal.jni;

/**
 * Instructs how to treat a container's contents when an existing edge is split.
 */
public enum CoreUtilityContainerSplitPolicy {
    
    /**
     * No input value provided.
     */
    NONE(0),

    /**
     * The contents of the containers are not transferred over to the new edges.
     */
    DONOTSPLITCONTENT(1),

    /**
     * The contents of the containers are transferred over to the new edges.
     */
    SPLITCONTENT(2);

    private final int mValue;

    private CoreUtilityContainerSplitPolicy(int value) {
        mValue = value;
    }

    /**
     * Returns the first constant whose code equals the argument, e.g. fromValue(2) is
     * SPLITCONTENT; 0 maps to NONE, which is a real constant, while codes like 3 or -1 throw
     * UnsupportedOperationException.
     */
    public static CoreUtilityContainerSplitPolicy fromValue(int value) {
        CoreUtilityContainerSplitPolicy match = null;
        for (CoreUtilityContainerSplitPolicy item : CoreUtilityContainerSplitPolicy.values()) {
            if (value == item.getValue()) {
                match = item;
                break;
            }
        }

        if (match == null) {
            throw new UnsupportedOperationException("Value " + Integer.toString(value) + " not found in "
                    + "CoreUtilityContainerSplitPolicy.values()");
        }
        return match;
    }

    public int getValue() {
        return mValue;
    }
}
