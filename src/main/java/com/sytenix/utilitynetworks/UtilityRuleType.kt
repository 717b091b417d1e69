/*
 * Turns a native core rule-type value into one of five singleton objects, each of which keeps the
 * core value it was built from in coreUtilityRuleType. Factory.convertToPublic is the only
 * converter here, and any core value without a branch throws IllegalArgumentException. The private
 * constructor limits subclasses to the nested objects.
 */
package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityRuleType

/**
 * The type of a utility network rule.
 */
public abstract class UtilityRuleType private constructor(
  internal val coreUtilityRuleType: CoreUtilityRuleType
) {

  /**
   * Conversion returns shared singletons, so converting the same core value twice yields the
   * identical instance, comparable with ===.
   */
  internal object Factory {
    /** Used to convert an internal CoreUtilityRuleType enum value to a public type. */
    fun convertToPublic(coreUtilityRuleType: CoreUtilityRuleType): UtilityRuleType =
      when (coreUtilityRuleType) {
        // Each branch must target the object built from that same core value, so converting back
        // via coreUtilityRuleType round-trips.
        CoreUtilityRuleType.JUNCTIONJUNCTIONCONNECTIVITY -> JunctionJunctionConnectivity
        CoreUtilityRuleType.CONTAINMENT -> Containment
        CoreUtilityRuleType.ATTACHMENT -> Attachment
        CoreUtilityRuleType.JUNCTIONEDGECONNECTIVITY -> JunctionEdgeConnectivity
        CoreUtilityRuleType.EDGEJUNCTIONEDGECONNECTIVITY -> EdgeJunctionEdgeConnectivity
        else -> throw IllegalArgumentException("Could not convert internal CoreUtilityRuleType enum value to public type.")
      }
  }

  public object JunctionJunctionConnectivity : UtilityRuleType(CoreUtilityRuleType.JUNCTIONJUNCTIONCONNECTIVITY)

  public object Containment : UtilityRuleType(CoreUtilityRuleType.CONTAINMENT)

  public object Attachment : UtilityRuleType(CoreUtilityRuleType.ATTACHMENT)

  public object JunctionEdgeConnectivity : UtilityRuleType(CoreUtilityRuleType.JUNCTIONEDGECONNECTIVITY)

  public object EdgeJunctionEdgeConnectivity : UtilityRuleType(CoreUtilityRuleType.EDGEJUNCTIONEDGECONNECTIVITY)
}
