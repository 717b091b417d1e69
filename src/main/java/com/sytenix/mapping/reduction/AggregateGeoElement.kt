package com.sytenix.mapping.reduction

import com.sytenix.internal.jni.CoreAggregateGeoElement
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A geo element that stands for the features an aggregation feature reduction groups together.
 */
public class AggregateGeoElement internal constructor(
    internal val coreAggregateGeoElement: CoreAggregateGeoElement
) {

    internal object Factory : WrappingFactory<CoreAggregateGeoElement, AggregateGeoElement>(::AggregateGeoElement)
}

internal val AggregateGeoElement.coreElementForAggregateGeoElement: CoreElement
    get() = CoreElement.fromAggregateGeoElement(coreAggregateGeoElement)
