/*
 * Gives each native association type a singleton Kotlin object that keeps its core constant for
 * calls back into the native layer. Factory.convertToPublic reverses that mapping, so values read
 * from the core come back as the same shared objects and can be matched with when or compared by
 * identity.
 */
package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityAssociationType

/**
 * Represents the type of an ArcGIS Utility Network association.
 */
public sealed class UtilityAssociationType(
  internal val coreUtilityAssociationType: CoreUtilityAssociationType
) {

  /**
   * A connectivity association.
   */
  public object Connectivity : UtilityAssociationType(CoreUtilityAssociationType.CONNECTIVITY)

  /**
   * A containment association.
   */
  public object Containment : UtilityAssociationType(CoreUtilityAssociationType.CONTAINMENT)

  /**
   * An attachment association.
   */
  public object Attachment : UtilityAssociationType(CoreUtilityAssociationType.ATTACHMENT)

  /**
   * The three junction-edge objects differ only in the core constant they carry, and each maps one
   * to one to the core constant of the same name.
   */
  public object JunctionEdgeObjectConnectivityFromSide :
    UtilityAssociationType(CoreUtilityAssociationType.JUNCTIONEDGEOBJECTCONNECTIVITYFROMSIDE)

  public object JunctionEdgeObjectConnectivityMidspan :
    UtilityAssociationType(CoreUtilityAssociationType.JUNCTIONEDGEOBJECTCONNECTIVITYMIDSPAN)

  public object JunctionEdgeObjectConnectivityToSide :
    UtilityAssociationType(CoreUtilityAssociationType.JUNCTIONEDGEOBJECTCONNECTIVITYTOSIDE)

  internal object Factory {
    fun convertToPublic(
      coreUtilityAssociationType: CoreUtilityAssociationType
    ): UtilityAssociationType {
      // One branch per public object, six in all; a core value with no branch here falls to else
      // and throws IllegalArgumentException.
      return when (coreUtilityAssociationType) {
        CoreUtilityAssociationType.CONNECTIVITY -> Connectivity
        CoreUtilityAssociationType.CONTAINMENT -> Containment
        CoreUtilityAssociationType.ATTACHMENT -> Attachment
        CoreUtilityAssociationType.JUNCTIONEDGEOBJECTCONNECTIVITYFROMSIDE -> JunctionEdgeObjectConnectivityFromSide
        CoreUtilityAssociationType.JUNCTIONEDGEOBJECTCONNECTIVITYMIDSPAN -> JunctionEdgeObjectConnectivityMidspan
        CoreUtilityAssociationType.JUNCTIONEDGEOBJECTCONNECTIVITYTOSIDE -> JunctionEdgeObjectConnectivityToSide
        else ->
          throw IllegalArgumentException(
            "Could not convert internal CoreUtilityAssociationType enum value to public type."
          )
      }
    }
  }
}
