/*
 * Maps each core contingent value type to one of four singleton public objects, and each object
 * keeps the core enum value it wraps so it can be passed back to the core side. Factory does the
 * reverse lookup from a core value to its public object.
 */
package com.sytenix.data

import com.sytenix.internal.jni.CoreContingentValueType

/** Type of ContingentValueType
 *
 */
public sealed class ContingentValueType(internal val coreContingentValueType: CoreContingentValueType) {

    /** A value that matches the field's type with any coded values/ranges from a field's domain. */
    public object ContingentAnyValue : ContingentValueType(CoreContingentValueType.CONTINGENTANYVALUE)

    /** A list of possible field values. */
    public object ContingentCodedValue : ContingentValueType(CoreContingentValueType.CONTINGENTCODEDVALUE)

    /** A null value. */
    public object ContingentNullValue : ContingentValueType(CoreContingentValueType.CONTINGENTNULLVALUE)

    /** A value that falls within a set range of a field's coded values/ranges. */
    public object ContingentRangeValue : ContingentValueType(CoreContingentValueType.CONTINGENTRANGEVALUE)

    internal object Factory {

        /**
         * Each case returns the same singleton every time, so results can be compared by identity.
         * Any core value other than these four throws IllegalArgumentException instead of
         * returning null, so a caller always gets either a non-null type or an exception.
         */
        fun convertToPublic(coreContingentValueType: CoreContingentValueType): ContingentValueType =
            when (coreContingentValueType) {
                CoreContingentValueType.CONTINGENTANYVALUE -> ContingentAnyValue
                CoreContingentValueType.CONTINGENTCODEDVALUE -> ContingentCodedValue
                CoreContingentValueType.CONTINGENTNULLVALUE -> ContingentNullValue
                CoreContingentValueType.CONTINGENTRANGEVALUE -> ContingentRangeValue
                else -> throw IllegalArgumentException("Could not convert internal CoreContingentValueType enum value to public type.")
            }
    }
}
