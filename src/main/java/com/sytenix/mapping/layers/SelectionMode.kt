/*
 * Maps each core selection mode to one singleton object and back, through the core value that
 * object holds.
 */
package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreSelectionMode

/**
 * How a query selection combines with the features already selected.
 */
public sealed class SelectionMode(internal val coreSelectionMode: CoreSelectionMode) {

    public object Add : SelectionMode(CoreSelectionMode.ADD)

    public object New : SelectionMode(CoreSelectionMode.NEW)

    public object Subtract : SelectionMode(CoreSelectionMode.SUBTRACT)

    /**
     * Returns the same objects each time, so comparing modes by identity works.
     */
    internal object Factory {
        fun convertToPublic(coreSelectionMode: CoreSelectionMode): SelectionMode =
            when (coreSelectionMode) {
                CoreSelectionMode.ADD -> Add
                CoreSelectionMode.NEW -> New
                // Any core value other than these three throws IllegalArgumentException instead of
                // returning null.
                CoreSelectionMode.SUBTRACT -> Subtract
                else -> throw IllegalArgumentException("Could not convert internal CoreSelectionMode enum value to public type.")
            }
    }
}
