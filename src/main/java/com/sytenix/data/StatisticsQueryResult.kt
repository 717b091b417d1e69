/*
 * Thin wrapper over a core statistics query result. Factory wraps core values into this class, and
 * the extension property below turns the core value back into a CoreElement for generic core
 * calls.
 */
package com.sytenix.data

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreStatisticsQueryResult
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The result of [FeatureTable.queryStatistics].
 */
public class StatisticsQueryResult internal constructor(internal val coreStatisticsQueryResult: CoreStatisticsQueryResult) {

    public object Factory : WrappingFactory<CoreStatisticsQueryResult, StatisticsQueryResult>(::StatisticsQueryResult)
}

/**
 * The internal [CoreElement] for this [StatisticsQueryResult].
 */
internal val StatisticsQueryResult.coreElementForStatisticsQueryResult: CoreElement
    get() = CoreElement.fromStatisticsQueryResult(coreStatisticsQueryResult)
