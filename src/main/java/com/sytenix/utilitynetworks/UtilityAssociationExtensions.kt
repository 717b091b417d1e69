@file:JvmName("UtilityAssociationKt")

package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreElement

/**
 * The core element created from this ArcGIS Utility Network association.
 */
public val UtilityAssociation.coreElementForUtilityAssociation: CoreElement
  get() = CoreElement.fromUtilityAssociation(coreUtilityAssociation)
