/*
 * Maps the two native category comparison operators to singleton Kotlin objects and back. Each
 * object carries its native value for outgoing calls, and Factory.convertToPublic turns a native
 * value into the matching object.
 */
package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityCategoryComparisonOperator

/** Represents the comparison operators for the [UtilityCategoryComparison]. */
public sealed class UtilityCategoryComparisonOperator(

    internal val coreUtilityCategoryComparisonOperator: CoreUtilityCategoryComparisonOperator
) {
    public object Exists : UtilityCategoryComparisonOperator(CoreUtilityCategoryComparisonOperator.EXISTS)

    public object DoesNotExist : UtilityCategoryComparisonOperator(CoreUtilityCategoryComparisonOperator.DOESNOTEXIST)

    public object Factory {

        /** Converts from internal CoreUtilityCategoryComparisonOperator type to public
         * UtilityCategoryComparisonOperator type. */
        public fun convertToPublic(
            coreUtilityCategoryComparisonOperator: CoreUtilityCategoryComparisonOperator
        ): UtilityCategoryComparisonOperator {
            // Returns the same singleton for a given native value, so results can be compared by
            // identity. Any native value not listed here raises IllegalArgumentException instead
            // of returning null.
            return when (coreUtilityCategoryComparisonOperator) {
                CoreUtilityCategoryComparisonOperator.EXISTS -> Exists
                CoreUtilityCategoryComparisonOperator.DOESNOTEXIST -> DoesNotExist
                else -> throw IllegalArgumentException(
                    "Could not convert internal CoreUtilityCategoryComparisonOperator enum value " +
                        "to public type."
                )
            }
        }
    }
}
