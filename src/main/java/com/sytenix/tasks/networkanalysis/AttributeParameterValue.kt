/*
 * Wraps a core network attribute parameter value and can turn it back into a CoreElement; the core
 * object is its only state.
 */
package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreAttributeParameterValue
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A parameter value of a network attribute.
 */
public class AttributeParameterValue internal constructor(internal val coreAttributeParameterValue: CoreAttributeParameterValue) {

    internal object Factory : WrappingFactory<CoreAttributeParameterValue, AttributeParameterValue>(::AttributeParameterValue)
}

/**
 * Builds a fresh CoreElement from the held core value on each read.
 */
internal val AttributeParameterValue.coreElementForAttributeParameterValue: CoreElement
    get() = CoreElement.fromAttributeParameterValue(coreAttributeParameterValue)
