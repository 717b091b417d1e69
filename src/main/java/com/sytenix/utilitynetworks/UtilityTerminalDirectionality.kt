/*
 * Maps the native terminal directionality value to Unidirectional or Bidirectional, two singleton
 * objects that each carry their matching core value. Factory.convertToPublic is the way in; any
 * other core value throws IllegalArgumentException.
 */
package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityTerminalDirectionality

/**
 * The directionality of a terminal configuration.
 */
public abstract class UtilityTerminalDirectionality private constructor(
  internal val coreUtilityTerminalDirectionality: CoreUtilityTerminalDirectionality
) {
  internal object Factory {
    /** Used to convert an internal CoreUtilityTerminalDirectionality enum value to a public type. */
    fun convertToPublic(coreUtilityTerminalDirectionality: CoreUtilityTerminalDirectionality): UtilityTerminalDirectionality {
      // UtilityTerminalConfiguration.directionality calls this on each read without caching, and
      // gets the same object each time.
      return when (coreUtilityTerminalDirectionality) {
        CoreUtilityTerminalDirectionality.UNIDIRECTIONAL -> Unidirectional
        CoreUtilityTerminalDirectionality.BIDIRECTIONAL -> Bidirectional
        else -> throw IllegalArgumentException("Could not convert internal CoreUtilityTerminalDirectionality enum value to public type.")
      }
    }
  }

  public object Unidirectional : UtilityTerminalDirectionality(CoreUtilityTerminalDirectionality.UNIDIRECTIONAL)
  public object Bidirectional : UtilityTerminalDirectionality(CoreUtilityTerminalDirectionality.BIDIRECTIONAL)
}
