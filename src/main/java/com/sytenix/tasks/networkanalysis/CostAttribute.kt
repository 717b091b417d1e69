/*
 * Wraps a core transportation network cost attribute and exposes it as a CoreElement for internal
 * calls.
 */
package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreCostAttribute
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A cost attribute of a transportation network.
 */
public class CostAttribute internal constructor(internal val coreCostAttribute: CoreCostAttribute) {

    internal object Factory : WrappingFactory<CoreCostAttribute, CostAttribute>(::CostAttribute)
}

/**
 * Each read builds a CoreElement from the held core attribute.
 */
internal val CostAttribute.coreElementForCostAttribute: CoreElement
    get() = CoreElement.fromCostAttribute(coreCostAttribute)
