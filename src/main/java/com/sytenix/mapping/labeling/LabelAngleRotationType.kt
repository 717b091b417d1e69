package com.sytenix.mapping.labeling

import com.sytenix.internal.jni.CoreLabelAngleRotationType

/**
 * Enumerated labeling angle rotation types.
 */
public sealed class LabelAngleRotationType(internal val coreLabelAngleRotationType: CoreLabelAngleRotationType) {

    /* An object that contains static members used by the program. */
    public object Factory {
        /**
         *  Converts internal value into public API's value.
         *  @param coreLabelAngleRotationType the internal value used to get public API's value.
         */
        public fun convertToPublic(coreLabelAngleRotationType: CoreLabelAngleRotationType) : LabelAngleRotationType =
            when (coreLabelAngleRotationType) {
                // Each core value maps to a singleton object. Any core value not listed here
                // throws IllegalArgumentException instead of defaulting to Automatic, which is the
                // constructor's default.
                CoreLabelAngleRotationType.AUTOMATIC -> Automatic
                CoreLabelAngleRotationType.ARITHMETIC -> Arithmetic
                // Geographic is the last mapped value, so no other core rotation type can be
                // converted.
                CoreLabelAngleRotationType.GEOGRAPHIC -> Geographic
                else -> throw IllegalArgumentException("Could not convert internal CoreLabelAngleRotationType enum value to public type.")
            }
    }

    /**
     * Automatic.
     */
    public object Automatic : LabelAngleRotationType(CoreLabelAngleRotationType.AUTOMATIC)

    /**
     * Arithmetic.
     */
    public object Arithmetic : LabelAngleRotationType(CoreLabelAngleRotationType.ARITHMETIC)

    /**
     * Geographic.
     */
    public object Geographic : LabelAngleRotationType(CoreLabelAngleRotationType.GEOGRAPHIC)
}
