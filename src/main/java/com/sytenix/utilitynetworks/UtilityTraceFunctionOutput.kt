/*
 * Holds one core function output of a UtilityFunctionTraceResult.
 */
package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityTraceFunctionOutput
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Holds one core function output. The internal constructor leaves creation to module code.
 */
public class UtilityTraceFunctionOutput internal constructor(internal val coreUtilityTraceFunctionOutput: CoreUtilityTraceFunctionOutput) {
    /**
     * Factory builds the public output around a core object.
     */
    internal object Factory : WrappingFactory<CoreUtilityTraceFunctionOutput, UtilityTraceFunctionOutput>(::UtilityTraceFunctionOutput)
}
