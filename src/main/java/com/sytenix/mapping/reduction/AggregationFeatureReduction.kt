package com.sytenix.mapping.reduction

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreAggregationFeatureReduction
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A feature reduction that aggregates features into groups.
 */
public class AggregationFeatureReduction internal constructor(internal val coreAggregationFeatureReduction: CoreAggregationFeatureReduction) {

    public object Factory : WrappingFactory<CoreAggregationFeatureReduction, AggregationFeatureReduction>(::AggregationFeatureReduction)
}

/**
 * The internal [CoreElement] for this [AggregationFeatureReduction].
 */
internal val AggregationFeatureReduction.coreElementForAggregationFeatureReduction: CoreElement
    get() = CoreElement.fromAggregationFeatureReduction(coreAggregationFeatureReduction)
