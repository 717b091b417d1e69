@file:JvmName("UtilityNetworkKt")

package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreElement

/**
 * Returns this Utility Network as a [CoreElement].
 */
internal val UtilityNetwork.coreElementForUtilityNetwork: CoreElement
get() = CoreElement.fromUtilityNetwork(coreUtilityNetwork)
