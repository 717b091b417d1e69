/*
 * Adapts a core time-aware object to the public TimeAware interface. Interval and offset are
 * converted on first read and cached, the filtering flags pass straight through, and the full time
 * extent is a StateFlow seeded at construction and refreshed by a core callback.
 */
package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreFullTimeExtentChangedCallbackListener
import com.sytenix.internal.jni.CoreTimeAware
import com.sytenix.mapping.TimeExtent
import com.sytenix.mapping.TimeValue
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class TimeAwareImpl(
    internal val coreTimeAware: CoreTimeAware
) : TimeAware {

    /**
     * A null conversion result is not stored, so later reads query the core object again.
     */
    override val timeInterval: TimeValue?
        get() = _timeInterval ?: TimeValue.Factory.convertToPublic(coreTimeAware.timeInterval).also {
            _timeInterval = it
        }

    override var timeOffset: TimeValue?
        get() = _timeOffset ?: TimeValue.Factory.convertToPublic(coreTimeAware.timeOffset).also {
            _timeOffset = it
        }
        set(value) {
            // The cache is updated along with the core object so the getter does not return the
            // old offset.
            _timeOffset = value
            coreTimeAware.timeOffset = value?.coreTimeValue
        }

    override val supportsTimeFiltering: Boolean
        get() = coreTimeAware.supportsTimeFiltering

    override var isTimeFilteringEnabled: Boolean
        get() = coreTimeAware.isTimeFilteringEnabled
        set(value) {
            coreTimeAware.isTimeFilteringEnabled = value
        }

    private val _fullTimeExtent = MutableStateFlow<TimeExtent?>(
        TimeExtent.Factory.convertToPublic(coreTimeAware.fullTimeExtent)
    )

    override val fullTimeExtent: StateFlow<TimeExtent?> = _fullTimeExtent.asStateFlow()

    // Keeps the flow in step with the full time extent reported by the core object.
    private val fullTimeExtentChangedCallbackListener = CoreFullTimeExtentChangedCallbackListener {
        // A StateFlow skips a value equal to the current one, so collectors see only real changes.
        _fullTimeExtent.tryEmit(TimeExtent.Factory.convertToPublic(coreTimeAware.fullTimeExtent))
    }

    /**
     * Initializers run in declaration order, so the flow already exists before the callback can
     * fire.
     */
    init {
        coreTimeAware.setFullTimeExtentChangedCallback(fullTimeExtentChangedCallbackListener)
    }

    private var _timeInterval: TimeValue? = null
    private var _timeOffset: TimeValue? = null
}
