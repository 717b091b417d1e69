/*
 * Holds the core state of a utility network, as returned by UtilityNetwork.getState.
 */
package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityNetworkState
import com.sytenix.internal.wrapping.WrappingFactory

public class UtilityNetworkState internal constructor(internal val coreUtilityNetworkState: CoreUtilityNetworkState) {
    internal object Factory : WrappingFactory<CoreUtilityNetworkState, UtilityNetworkState>(::UtilityNetworkState)
}
