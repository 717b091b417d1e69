package com.sytenix.data

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreStatisticRecord
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * One group of computed statistics of a statistics query result.
 */
public class StatisticRecord internal constructor(internal val coreStatisticRecord: CoreStatisticRecord) {

    internal object Factory : WrappingFactory<CoreStatisticRecord, StatisticRecord>(::StatisticRecord)
}

/**
 * The internal [CoreElement] for this [StatisticRecord].
 */
internal val StatisticRecord.coreElementForStatisticRecord: CoreElement
    get() = CoreElement.fromStatisticRecord(coreStatisticRecord)
