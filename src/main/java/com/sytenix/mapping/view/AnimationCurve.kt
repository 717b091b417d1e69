/*
 * Wraps each core easing-curve value in its own singleton subclass, so public code passes these
 * objects while internal code reads the coreAnimationCurve value they carry.
 * Factory.convertToPublic goes the other way, turning a core value back into the matching
 * singleton. Because every subclass is an object, a converted value is the very instance the
 * caller used and can be compared by identity. Adding a curve means adding both an object here and
 * a branch in the factory.
 */
package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreAnimationCurve

/**
 * Controls how to transition between two rates of change.
 */
public sealed class AnimationCurve(
  internal val coreAnimationCurve: CoreAnimationCurve,
) {
  /**
   * Each object below pairs with exactly one core value, and that pairing must match its branch in
   * Factory.convertToPublic; for example, Linear stores CoreAnimationCurve.LINEAR, and converting
   * LINEAR returns Linear, so a round trip gives back the same curve.
   */
  public object Linear : AnimationCurve(CoreAnimationCurve.LINEAR)

  public object EaseInQuad : AnimationCurve(CoreAnimationCurve.EASEINQUAD)

  public object EaseOutQuad : AnimationCurve(CoreAnimationCurve.EASEOUTQUAD)

  public object EaseInOutQuad : AnimationCurve(CoreAnimationCurve.EASEINOUTQUAD)

  public object EaseInCubic : AnimationCurve(CoreAnimationCurve.EASEINCUBIC)

  public object EaseOutCubic : AnimationCurve(CoreAnimationCurve.EASEOUTCUBIC)

  public object EaseInOutCubic : AnimationCurve(CoreAnimationCurve.EASEINOUTCUBIC)

  public object EaseInQuart : AnimationCurve(CoreAnimationCurve.EASEINQUART)

  public object EaseOutQuart : AnimationCurve(CoreAnimationCurve.EASEOUTQUART)

  public object EaseInOutQuart : AnimationCurve(CoreAnimationCurve.EASEINOUTQUART)

  public object EaseInQuint : AnimationCurve(CoreAnimationCurve.EASEINQUINT)

  public object EaseOutQuint : AnimationCurve(CoreAnimationCurve.EASEOUTQUINT)

  public object EaseInOutQuint : AnimationCurve(CoreAnimationCurve.EASEINOUTQUINT)

  public object EaseInSine : AnimationCurve(CoreAnimationCurve.EASEINSINE)

  public object EaseOutSine : AnimationCurve(CoreAnimationCurve.EASEOUTSINE)

  public object EaseInOutSine : AnimationCurve(CoreAnimationCurve.EASEINOUTSINE)

  public object EaseInExpo : AnimationCurve(CoreAnimationCurve.EASEINEXPO)

  public object EaseOutExpo : AnimationCurve(CoreAnimationCurve.EASEOUTEXPO)

  public object EaseInOutExpo : AnimationCurve(CoreAnimationCurve.EASEINOUTEXPO)

  public object EaseInCirc : AnimationCurve(CoreAnimationCurve.EASEINCIRC)

  public object EaseOutCirc : AnimationCurve(CoreAnimationCurve.EASEOUTCIRC)

  public object EaseInOutCirc : AnimationCurve(CoreAnimationCurve.EASEINOUTCIRC)

  /**
   * Used where a core value arrives from internal code and has to be shown as the public type; it
   * keeps no state of its own.
   */
  internal object Factory {
    fun convertToPublic(coreAnimationCurve: CoreAnimationCurve): AnimationCurve {
      // Core values with no branch here reach the else branch and throw IllegalArgumentException
      // instead of returning a default curve, so a curve missing from this list fails loudly.
      return when (coreAnimationCurve) {
        CoreAnimationCurve.LINEAR -> Linear
        CoreAnimationCurve.EASEINQUAD -> EaseInQuad
        CoreAnimationCurve.EASEOUTQUAD -> EaseOutQuad
        CoreAnimationCurve.EASEINOUTQUAD -> EaseInOutQuad
        CoreAnimationCurve.EASEINCUBIC -> EaseInCubic
        CoreAnimationCurve.EASEOUTCUBIC -> EaseOutCubic
        CoreAnimationCurve.EASEINOUTCUBIC -> EaseInOutCubic
        CoreAnimationCurve.EASEINQUART -> EaseInQuart
        CoreAnimationCurve.EASEOUTQUART -> EaseOutQuart
        CoreAnimationCurve.EASEINOUTQUART -> EaseInOutQuart
        CoreAnimationCurve.EASEINQUINT -> EaseInQuint
        CoreAnimationCurve.EASEOUTQUINT -> EaseOutQuint
        CoreAnimationCurve.EASEINOUTQUINT -> EaseInOutQuint
        CoreAnimationCurve.EASEINSINE -> EaseInSine
        CoreAnimationCurve.EASEOUTSINE -> EaseOutSine
        CoreAnimationCurve.EASEINOUTSINE -> EaseInOutSine
        CoreAnimationCurve.EASEINEXPO -> EaseInExpo
        CoreAnimationCurve.EASEOUTEXPO -> EaseOutExpo
        CoreAnimationCurve.EASEINOUTEXPO -> EaseInOutExpo
        CoreAnimationCurve.EASEINCIRC -> EaseInCirc
        CoreAnimationCurve.EASEOUTCIRC -> EaseOutCirc
        CoreAnimationCurve.EASEINOUTCIRC -> EaseInOutCirc
        else -> throw IllegalArgumentException("Could not convert internal CoreAnimationCurve enum value to public type.")
      }
    }
  }
}
