package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreUSNGGridLabelUnit

/**
 * Lists the possible units for grid labels for a [UsngGrid].
 */
public sealed class UsngGridLabelUnit(
    @get:JvmSynthetic internal val coreUsngGridLabelUnit: CoreUSNGGridLabelUnit
) {

    /**
     * Labels the grid in meters and kilometers.
     */
    public object KilometersMeters : UsngGridLabelUnit(CoreUSNGGridLabelUnit.KILOMETERSMETERS)

    /**
     * Labels the grid in meters.
     */
    public object Meters : UsngGridLabelUnit(CoreUSNGGridLabelUnit.METERS)

    /**
     * [Factory] object that returns an [UsngGridLabelUnit] created from an [CoreUSNGGridLabelUnit].
     */
    public object Factory {

        /**
         * Returns an [UsngGridLabelUnit] created from an [CoreUSNGGridLabelUnit].
         */
        public fun convertToPublic(
            coreUsngGridLabelUnit: CoreUSNGGridLabelUnit
        ): UsngGridLabelUnit {
            // Only these two core values map to a public object; any other throws
            // IllegalArgumentException, so a new core unit needs its own branch here.
            return when (coreUsngGridLabelUnit) {
                CoreUSNGGridLabelUnit.KILOMETERSMETERS -> UsngGridLabelUnit.KilometersMeters
                CoreUSNGGridLabelUnit.METERS -> UsngGridLabelUnit.Meters
                else -> throw IllegalArgumentException(
                    "Could not convert internal CoreUSNGGridLabelUnit enum value to public type."
                )
            }
        }
    }
}
