@file:JvmName("FloorSiteKt")

package com.sytenix.mapping.floor

import com.sytenix.internal.jni.CoreElement

/**
 * Gets associated CoreElement from [FloorSite]
 *
 * @exclude
 */
public val FloorSite.coreElementForFloorSite: CoreElement
    get() = CoreElement.fromFloorSite(coreFloorSite)
