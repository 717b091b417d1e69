package com.sytenix.data

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreStatisticDefinition
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * One statistic to compute in a statistics query.
 */
public class StatisticDefinition internal constructor(internal val coreStatisticDefinition: CoreStatisticDefinition) {

    internal object Factory : WrappingFactory<CoreStatisticDefinition, StatisticDefinition>(::StatisticDefinition)
}

/**
 * The internal [CoreElement] for this [StatisticDefinition].
 */
internal val StatisticDefinition.coreElementForStatisticDefinition: CoreElement
    get() = CoreElement.fromStatisticDefinition(coreStatisticDefinition)
