package com.sytenix.data

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreStatisticsQueryParameters
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * What [FeatureTable.queryStatistics] computes and over which features.
 */
public class StatisticsQueryParameters internal constructor(
    internal val coreStatisticsQueryParameters: CoreStatisticsQueryParameters
) {

    public constructor() : this(CoreStatisticsQueryParameters())

    /**
     * The SQL where clause that selects the features; empty selects all.
     */
    public var whereClause: String
        get() = coreStatisticsQueryParameters.whereClause
        set(value) {
            coreStatisticsQueryParameters.whereClause = value
        }

    public object Factory : WrappingFactory<CoreStatisticsQueryParameters, StatisticsQueryParameters>(::StatisticsQueryParameters)
}

/**
 * The internal [CoreElement] for this [StatisticsQueryParameters].
 */
internal val StatisticsQueryParameters.coreElementForStatisticsQueryParameters: CoreElement
    get() = CoreElement.fromStatisticsQueryParameters(coreStatisticsQueryParameters)
