/*
 * Encodes the policies for nonspatial junction connectivity as integer codes for native code,
 * starting at -1 for NONE so the codes do not match the ordinals.
 */
package com.sytenix.internal.jni;

/**
 * A policy for how to handle nonspatial junction object connectivity.
 */
public enum CoreUtilityConnectivityPolicy {
    
    /**
     * Assume there is no nonspatial connectivity to the associated junction object for an edge.
     */
    NONE(-1),

    /**
     * Assume there is nonspatial connectivity to the associated junction object for an edge at any vertex.
     */
    ANYVERTEX(0),

    /**
     * Assume there is nonspatial connectivity to the associated junction object for an edge at the end vertices.
     */
    ENDVERTEX(1);

    private final int mValue;

    private CoreUtilityConnectivityPolicy(int value) {
        mValue = value;
    }

    /**
     * Compares against the stored codes rather than ordinals, so fromValue(-1) gives NONE and
     * fromValue(0) gives ANYVERTEX; 2 or any other unlisted code throws
     * UnsupportedOperationException.
     */
    public static CoreUtilityConnectivityPolicy fromValue(int value) {
        CoreUtilityConnectivityPolicy match = null;
        for (CoreUtilityConnectivityPolicy item : CoreUtilityConnectivityPolicy.values()) {
            if (value == item.getValue()) {
                match = item;
                break;
            }
        }

        if (match == null) {
            throw new UnsupportedOperationException("Value " + Integer.toString(value) + " not found in "
                    + "CoreUtilityConnectivityPolicy.values()");
        }
        return match;
    }

    public int getValue() {
        return mValue;
    }
}
