@file:JvmName("FloorLevelKt")

package com.sytenix.mapping.floor

import com.sytenix.internal.jni.CoreElement

/**
 * The CoreElement associated with the FloorLevel.
 */
public val FloorLevel.coreElementForFloorLevel: CoreElement
  get() = CoreElement.fromFloorLevel(coreFloorLevel)
