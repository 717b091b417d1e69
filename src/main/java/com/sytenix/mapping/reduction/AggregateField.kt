package com.sytenix.mapping.reduction

import com.sytenix.internal.jni.CoreAggregateField
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A field of the aggregate geoelements that a feature reduction makes, with the statistic it takes of its features.
 */
public class AggregateField internal constructor(internal val coreAggregateField: CoreAggregateField) {

    internal object Factory : WrappingFactory<CoreAggregateField, AggregateField>(::AggregateField)
}

internal val AggregateField.coreElementForAggregateField: CoreElement
    get() = CoreElement.fromAggregateField(coreAggregateField)
