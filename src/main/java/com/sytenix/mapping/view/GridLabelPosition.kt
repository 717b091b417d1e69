package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreGridLabelPosition

/**
 * Represents the position of grid labels. The label position determines where
 * the grid labels are calculated and placed.
 */
public sealed class GridLabelPosition(internal val coreGridLabelPosition: CoreGridLabelPosition) {

    /**
     * Maps each core value to its singleton object. Any core value without a branch here throws
     * IllegalArgumentException, so a new subclass below also needs a matching branch.
     */
    public object Factory {
        public fun convertToPublic(coreGridLabelPosition: CoreGridLabelPosition): GridLabelPosition {
            // The objects are singletons, so callers can compare results by identity. For example,
            // convertToPublic(CoreGridLabelPosition.CENTER) is always the same Center instance.
            return when (coreGridLabelPosition) {
                CoreGridLabelPosition.GEOGRAPHIC -> Geographic
                CoreGridLabelPosition.BOTTOMLEFT -> BottomLeft
                CoreGridLabelPosition.BOTTOMRIGHT -> BottomRight
                CoreGridLabelPosition.TOPLEFT -> TopLeft
                CoreGridLabelPosition.TOPRIGHT -> TopRight
                CoreGridLabelPosition.CENTER -> Center
                CoreGridLabelPosition.ALLSIDES -> AllSides
                else -> throw IllegalArgumentException("Could not convert internal CoreGridLabelPosition enum value to public type.")
            }
        }
    }

    /**
     * Indicates that labels should be placed using geographic coordinates.
     */
    public object Geographic : GridLabelPosition(CoreGridLabelPosition.GEOGRAPHIC)

    /**
     * Indicates that labels should be placed using projected Cartesian coordinates
     * at the bottom-left corner of the grid's center zone.
     */
    public object BottomLeft : GridLabelPosition(CoreGridLabelPosition.BOTTOMLEFT)

    /**
     * Indicates that labels should be placed using projected Cartesian coordinates
     * at the bottom-right corner of the grid's center zone.
     */
    public object BottomRight : GridLabelPosition(CoreGridLabelPosition.BOTTOMRIGHT)

    /**
     * Indicates that labels should be placed using projected Cartesian coordinates
     * at the top-left corner of the grid's center zone.
     */
    public object TopLeft : GridLabelPosition(CoreGridLabelPosition.TOPLEFT)

    /**
     * Indicates that labels should be placed using projected Cartesian coordinates
     * at the top-right corner of the grid's center zone.
     */
    public object TopRight : GridLabelPosition(CoreGridLabelPosition.TOPRIGHT)

    /**
     * Indicates that labels should be placed using projected Cartesian coordinates
     * at the center of the grid's center zone.
     */
    public object Center : GridLabelPosition(CoreGridLabelPosition.CENTER)

    /**
     * Indicates that labels should be placed using projected Cartesian coordinates
     * around all the sides of the grid's center zone.
     */
    public object AllSides : GridLabelPosition(CoreGridLabelPosition.ALLSIDES)
}
