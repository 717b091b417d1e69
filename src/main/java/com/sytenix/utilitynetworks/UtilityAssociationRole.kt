/*
 * Wraps the native association-role constants as three singleton objects, each holding the core
 * value it stands for; Factory.convertToPublic goes the other way, from a core value to its
 * object.
 */
package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityAssociationRole

/**
 * Represents the role of a feature in an ArcGIS Utility Network association.
 */
public sealed class UtilityAssociationRole(
  internal val coreUtilityAssociationRole: CoreUtilityAssociationRole
) {

  /**
   * The feature is a container.
   */
  public object Container : UtilityAssociationRole(CoreUtilityAssociationRole.CONTAINER)

  internal object Factory {
    fun convertToPublic(
      coreUtilityAssociationRole: CoreUtilityAssociationRole
    ): UtilityAssociationRole {
      // Maps NONE, CONTAINER and STRUCTURE to the matching singleton; a core value outside these
      // three throws IllegalArgumentException rather than returning a default such as None.
      return when (coreUtilityAssociationRole) {
        CoreUtilityAssociationRole.NONE -> None
        CoreUtilityAssociationRole.CONTAINER -> Container
        CoreUtilityAssociationRole.STRUCTURE -> Structure
        else ->
          throw IllegalArgumentException(
            "Could not convert internal CoreUtilityAssociationRole enum value to public type."
          )
      }
    }
  }

  /**
   * The role is undefined.
   */
  public object None : UtilityAssociationRole(CoreUtilityAssociationRole.NONE)

  /**
   * The feature is a structure.
   */
  public object Structure : UtilityAssociationRole(CoreUtilityAssociationRole.STRUCTURE)
}
