/*
 * Lets internal code get the native element form of a beacon record from its wrapped core object.
 */
@file:JvmName("BeaconInfoKt")

package com.sytenix.location

import com.sytenix.internal.jni.CoreElement

/**
 * Gets the [CoreElement] for this beacon info.
 */
internal fun BeaconInfo.getCoreElementForBeaconInfo(): CoreElement {
    return CoreElement.fromBeaconInfo(coreBeaconInfo)
}
