package com.sytenix.mapping

import com.sytenix.internal.jni.CoreTimeValue
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * An amount of time in a time unit, such as the time interval or offset of a time-aware layer.
 */
public class TimeValue internal constructor(internal val coreTimeValue: CoreTimeValue) {

    internal object Factory : WrappingFactory<CoreTimeValue, TimeValue>(::TimeValue)
}
