@file:JvmName("FloorFacilityKt")

package com.sytenix.mapping.floor

import com.sytenix.internal.jni.CoreElement

/**
 * The CoreElement associated with the FloorFacility.
 */
public val FloorFacility.coreElementForFloorFacility: CoreElement
  get() = CoreElement.fromFloorFacility(coreFloorFacility)
