/*
 * Holds one core rule of a utility network definition, as returned by UtilityNetworkDefinition.getRules.
 */
package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityRule
import com.sytenix.internal.wrapping.WrappingFactory

public class UtilityRule internal constructor(internal val coreUtilityRule: CoreUtilityRule) {
    internal object Factory : WrappingFactory<CoreUtilityRule, UtilityRule>(::UtilityRule)
}
