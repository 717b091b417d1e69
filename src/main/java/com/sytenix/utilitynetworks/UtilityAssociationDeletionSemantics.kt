/*
 * Maps each deletion behavior of the native association layer to a singleton Kotlin object and
 * back: every public object carries its core constant, and Factory.convertToPublic turns a core
 * constant into the matching object.
 */
package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityAssociationDeletionSemantics

/**
 * Describes the behavior of an ArcGIS Utility Network association feature when one or both of the terminals of
 * the association is deleted.
 */
public sealed class UtilityAssociationDeletionSemantics(
  internal val coreUtilityAssociationDeletionSemantics: CoreUtilityAssociationDeletionSemantics
) {

  public object Cascade : UtilityAssociationDeletionSemantics(CoreUtilityAssociationDeletionSemantics.CASCADE)

  /**
   * Internal, so only code in the same module can convert core values into public ones.
   */
  internal object Factory {
    /**
     * Returns the shared singleton for a core value, so results can be compared by identity; any
     * core value not listed throws IllegalArgumentException.
     */
    fun convertToPublic(
      coreUtilityAssociationDeletionSemantics: CoreUtilityAssociationDeletionSemantics
    ): UtilityAssociationDeletionSemantics = when (coreUtilityAssociationDeletionSemantics) {
      CoreUtilityAssociationDeletionSemantics.NONE -> None
      CoreUtilityAssociationDeletionSemantics.CASCADE -> Cascade
      CoreUtilityAssociationDeletionSemantics.RESTRICTED -> Restricted
      else -> throw IllegalArgumentException(
        "Could not convert internal CoreUtilityAssociationDeletionSemantics enum value to public type."
      )
    }
  }

  public object None : UtilityAssociationDeletionSemantics(CoreUtilityAssociationDeletionSemantics.NONE)

  public object Restricted : UtilityAssociationDeletionSemantics(CoreUtilityAssociationDeletionSemantics.RESTRICTED)
}
