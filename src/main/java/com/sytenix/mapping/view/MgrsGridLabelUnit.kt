package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreMGRSGridLabelUnit

/**
 * Indicating how grid lines at each level should be labeled for the Military Grid Reference System.
 */
public sealed class MgrsGridLabelUnit(
  @get:JvmSynthetic
  internal val coreMgrsGridLabelUnit: CoreMGRSGridLabelUnit
) {

  /**
   * Labels the grid with the nearest whole number of kilometers for grid line intervals
   * greater than or equal to 1000 meters; the nearest whole number of meters for grid line
   * intervals less than 1000 meters but greater than or equal to 1 meter; or the nearest whole
   * number of centimeters for grid line intervals less than 1 meter.
   */
  public object KilometersMeters : MgrsGridLabelUnit(
    CoreMGRSGridLabelUnit.KILOMETERSMETERS
  )

  /**
   * Labels the grid with the nearest whole number of meters.
   */
  public object Meters : MgrsGridLabelUnit(CoreMGRSGridLabelUnit.METERS)

  public object Factory {

    public fun convertToPublic(coreMgrsGridLabelUnit: CoreMGRSGridLabelUnit): MgrsGridLabelUnit {
      // Each core value maps to one singleton object, so results can be compared by identity. Any
      // core value not listed throws IllegalArgumentException instead of returning null.
      return when (coreMgrsGridLabelUnit) {
        CoreMGRSGridLabelUnit.KILOMETERSMETERS -> KilometersMeters
        CoreMGRSGridLabelUnit.METERS -> Meters
        else -> throw IllegalArgumentException(
          "Could not convert internal " +
            "CoreMGRSGridLabelUnit enum value to public type."
        )
      }
    }
  }
}
