package com.sytenix.mapping.labeling

import com.sytenix.internal.jni.CoreLabelDeconflictionStrategy

/**
 * Enumerated label deconfliction strategies.
 */
public sealed class LabelDeconflictionStrategy(internal val coreLabelDeconflictionStrategy: CoreLabelDeconflictionStrategy) {

    /* An object that contains static members used by the program. */
    public object Factory {
        /**
         *  Converts internal value into public API's value.
         *  @param coreLabelDeconflictionStrategy the internal value used to get public API's value.
         */
        public fun convertToPublic(coreLabelDeconflictionStrategy: CoreLabelDeconflictionStrategy) : LabelDeconflictionStrategy =
            when (coreLabelDeconflictionStrategy) {
                // Each listed core strategy maps to one singleton. A core value not listed throws
                // IllegalArgumentException instead of falling back to Automatic.
                CoreLabelDeconflictionStrategy.AUTOMATIC -> Automatic
                CoreLabelDeconflictionStrategy.DYNAMIC -> Dynamic
                // NONE is a real strategy with its own object, and it does not throw.
                CoreLabelDeconflictionStrategy.NONE -> None
                CoreLabelDeconflictionStrategy.STATIC -> Static
                // DYNAMICNEVERREMOVE maps to its own object, separate from Dynamic, so the two
                // compare as different strategies.
                CoreLabelDeconflictionStrategy.DYNAMICNEVERREMOVE -> DynamicNeverRemove
                else -> throw IllegalArgumentException("Could not convert internal CoreLabelDeconflictionStrategy enum value to public type.")
            }
    }

    /**
     * Automatic.
     */
    public object Automatic : LabelDeconflictionStrategy(CoreLabelDeconflictionStrategy.AUTOMATIC)

    /**
     * Dynamic.
     */
    public object Dynamic : LabelDeconflictionStrategy(CoreLabelDeconflictionStrategy.DYNAMIC)

    /**
     * None.
     */
    public object None : LabelDeconflictionStrategy(CoreLabelDeconflictionStrategy.NONE)

    /**
     * Static.
     */
    public object Static : LabelDeconflictionStrategy(CoreLabelDeconflictionStrategy.STATIC)

    /**
     * DynamicNeverRemove.
     */
    public object DynamicNeverRemove : LabelDeconflictionStrategy(CoreLabelDeconflictionStrategy.DYNAMICNEVERREMOVE)
}
