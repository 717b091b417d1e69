package com.sytenix.mapping.reduction

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreAggregateField
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A field of the aggregated features that an aggregation summarizes.
 */
public class AggregateField internal constructor(internal val coreAggregateField: CoreAggregateField) {

    public object Factory : WrappingFactory<CoreAggregateField, AggregateField>(::AggregateField)
}

/**
 * The internal [CoreElement] for this [AggregateField].
 */
internal val AggregateField.coreElementForAggregateField: CoreElement
    get() = CoreElement.fromAggregateField(coreAggregateField)
