package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreAtmosphereEffect

/**
 * Controls the presence or absence of the atmosphere effect.
 */
public sealed class AtmosphereEffect(
  internal val coreAtmosphereEffect: CoreAtmosphereEffect,
) {
  /** The atmosphere effect is not displayed. */
  public object None : AtmosphereEffect(CoreAtmosphereEffect.NONE)

  /** Displays the atmosphere effect on the horizon only. */
  public object HorizonOnly : AtmosphereEffect(CoreAtmosphereEffect.HORIZONONLY)

  /** Displays a realistic atmosphere effect. */
  public object Realistic : AtmosphereEffect(CoreAtmosphereEffect.REALISTIC)

  internal object Factory {
    fun convertToPublic(coreAtmosphereEffect: CoreAtmosphereEffect): AtmosphereEffect {
      // Returns the matching singleton. Any core value not listed throws IllegalArgumentException,
      // so each new CoreAtmosphereEffect value needs its own object and branch here.
      return when (coreAtmosphereEffect) {
        CoreAtmosphereEffect.NONE -> None
        CoreAtmosphereEffect.HORIZONONLY -> HorizonOnly
        CoreAtmosphereEffect.REALISTIC -> Realistic
        else -> throw IllegalArgumentException("Could not convert internal CoreAtmosphereEffect enum value to public type.")
      }
    }
  }
}
