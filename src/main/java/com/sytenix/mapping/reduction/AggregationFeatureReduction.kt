/*
 * Wraps a core aggregation feature reduction as a feature reduction and turns it back into a
 * CoreElement when needed.
 */
package com.sytenix.mapping.reduction

import com.sytenix.internal.jni.CoreAggregationFeatureReduction
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A feature reduction that aggregates nearby features into one.
 */
public class AggregationFeatureReduction internal constructor(
    internal val coreAggregationFeatureReduction: CoreAggregationFeatureReduction
) : FeatureReduction(coreAggregationFeatureReduction) {

    /**
     * FeatureReduction.Factory hands each CoreAggregationFeatureReduction to this factory.
     */
    internal object Factory :
        WrappingFactory<CoreAggregationFeatureReduction, AggregationFeatureReduction>(::AggregationFeatureReduction)
}

/**
 * Calls CoreElement.fromAggregationFeatureReduction on each read; nothing is stored.
 */
internal val AggregationFeatureReduction.coreElementForAggregationFeatureReduction: CoreElement
    get() = CoreElement.fromAggregationFeatureReduction(coreAggregationFeatureReduction)
