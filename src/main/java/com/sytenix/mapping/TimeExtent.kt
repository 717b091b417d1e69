/*
 * Public time extent over a core one. The constructor converts Instants to core date-times, and
 * each getter converts back again on every read.
 */
package com.sytenix.mapping

import com.sytenix.internal.coreextensions.getInstant
import com.sytenix.internal.jni.CoreTimeExtent
import com.sytenix.internal.platformextensions.getCoreDateTime
import com.sytenix.internal.wrapping.WrappingFactory
import java.time.Instant

/**
 * A span of time from [startTime] to [endTime]; a missing end is an instant.
 */
public class TimeExtent internal constructor(internal val coreTimeExtent: CoreTimeExtent) {

    /**
     * A null bound passes null to the core; for example, (t, null) gives an extent at the single
     * instant t.
     */
    public constructor(startTime: Instant?, endTime: Instant?) :
            this(CoreTimeExtent(startTime?.getCoreDateTime(), endTime?.getCoreDateTime()))

    public val startTime: Instant?
        get() = coreTimeExtent.startTime?.getInstant()

    public val endTime: Instant?
        get() = coreTimeExtent.endTime?.getInstant()

    public object Factory : WrappingFactory<CoreTimeExtent, TimeExtent>(::TimeExtent)
}
