/*
 * Holds the core trace configuration of a tier or a named trace configuration.
 */
package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityTraceConfiguration
import com.sytenix.internal.wrapping.WrappingFactory

public class UtilityTraceConfiguration internal constructor(internal val coreUtilityTraceConfiguration: CoreUtilityTraceConfiguration) {
    internal object Factory : WrappingFactory<CoreUtilityTraceConfiguration, UtilityTraceConfiguration>(::UtilityTraceConfiguration)
}
