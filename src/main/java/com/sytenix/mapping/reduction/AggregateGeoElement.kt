package com.sytenix.mapping.reduction

import com.sytenix.internal.jni.CoreAggregateGeoElement
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A geoelement that stands for the features or graphics that a feature reduction grouped.
 */
public class AggregateGeoElement internal constructor(internal val coreAggregateGeoElement: CoreAggregateGeoElement) {

    internal object Factory : WrappingFactory<CoreAggregateGeoElement, AggregateGeoElement>(::AggregateGeoElement)
}

internal val AggregateGeoElement.coreElementForAggregateGeoElement: CoreElement
    get() = CoreElement.fromAggregateGeoElement(coreAggregateGeoElement)
