package com.sytenix.mapping.labeling

import com.sytenix.internal.jni.CoreLabelBarrierWeight

/**
 * Enumerated labeling barrier weights.
 */
public sealed class LabelBarrierWeight(internal val coreLabelBarrierWeight: CoreLabelBarrierWeight) {

    /* An object that contains static members used by the program. */
    public object Factory {
        /**
         *  Converts internal value into public API's value.
         *  @param coreLabelBarrierWeight the internal value used to get public API's value.
         */
        public fun convertToPublic(coreLabelBarrierWeight: CoreLabelBarrierWeight) : LabelBarrierWeight =
            when (coreLabelBarrierWeight) {
                // NONE maps to the None object rather than to null or an exception. Only core
                // values not listed here throw.
                CoreLabelBarrierWeight.NONE -> None
                CoreLabelBarrierWeight.LOW -> Low
                CoreLabelBarrierWeight.MEDIUM -> Medium
                // The four mapped weights each return a shared singleton, so identity comparison
                // between results works.
                CoreLabelBarrierWeight.HIGH -> High
                else -> throw IllegalArgumentException("Could not convert internal CoreLabelBarrierWeight enum value to public type.")
            }
    }

    /**
     * None.
     */
    public object None : LabelBarrierWeight(CoreLabelBarrierWeight.NONE)

    /**
     * Low.
     */
    public object Low : LabelBarrierWeight(CoreLabelBarrierWeight.LOW)

    /**
     * Medium.
     */
    public object Medium : LabelBarrierWeight(CoreLabelBarrierWeight.MEDIUM)

    /**
     * High.
     */
    public object High : LabelBarrierWeight(CoreLabelBarrierWeight.HIGH)
}
