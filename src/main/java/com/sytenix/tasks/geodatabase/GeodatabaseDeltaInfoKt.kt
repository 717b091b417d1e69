/*
 * Converts a GeodatabaseDeltaInfo into a generic CoreElement by passing its wrapped core object to
 * CoreElement.fromGeodatabaseDeltaInfo.
 */
@file:JvmName("GeodatabaseDeltaInfoKt")

package com.sytenix.tasks.geodatabase

import com.sytenix.internal.jni.CoreElement

internal fun GeodatabaseDeltaInfo.getCoreElementForGeodatabaseDeltaInfo(): CoreElement =
CoreElement.fromGeodatabaseDeltaInfo(coreGeodatabaseDeltaInfo)
