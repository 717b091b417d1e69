package com.sytenix.mapping.reduction

import com.sytenix.internal.jni.CoreAggregateField
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A field whose values an aggregation feature reduction computes over the features it groups.
 */
public class AggregateField internal constructor(internal val coreAggregateField: CoreAggregateField) {

    internal object Factory : WrappingFactory<CoreAggregateField, AggregateField>(::AggregateField)
}

internal val AggregateField.coreElementForAggregateField: CoreElement
    get() = CoreElement.fromAggregateField(coreAggregateField)

internal fun AggregateField.getCoreElementForAggregateField(): CoreElement = coreElementForAggregateField
