/*
 * Two singleton states for a group form element, each keeping its core constant, and a factory
 * that maps the core enum back to them.
 */
package com.sytenix.mapping.featureforms

import com.sytenix.internal.jni.CoreFormGroupState

/**
 * Whether a group form element starts collapsed or expanded.
 */
public sealed class FormGroupState private constructor(internal val coreFormGroupState: CoreFormGroupState) {

    public object Collapsed : FormGroupState(CoreFormGroupState.COLLAPSED)

    public object Expanded : FormGroupState(CoreFormGroupState.EXPANDED)

    internal object Factory {
        /**
         * COLLAPSED gives Collapsed and EXPANDED gives Expanded; any other core value throws
         * IllegalArgumentException.
         */
        fun convertToPublic(coreFormGroupState: CoreFormGroupState): FormGroupState =
            when (coreFormGroupState) {
                CoreFormGroupState.COLLAPSED -> Collapsed
                CoreFormGroupState.EXPANDED -> Expanded
                else -> throw IllegalArgumentException("Could not convert internal CoreFormGroupState enum value to public type.")
            }
    }
}
