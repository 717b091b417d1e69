package com.sytenix.arcgisservices

import com.sytenix.mapping.TimeExtent
import com.sytenix.mapping.TimeValue
import kotlinx.coroutines.flow.StateFlow

/**
 * Represents a layer that has a full time extent that can be queried, and supports time-based filtering
 * to show data within a time slice.
 */
public interface TimeAware {
    /**
     * The full time extent for the time-aware object. Can be used to lookup the extent of data for this object,
     * regardless of any filtered time period.
     */
    public val fullTimeExtent: StateFlow<TimeExtent?>

    /**
     * Indicates if the time-aware object supports time-based filtering.
     */
    public val supportsTimeFiltering: Boolean

    /**
     * The application and/or services supported time interval of an object.
     * Can be null if it's inapplicable.
     */
    public val timeInterval: TimeValue?

    /**
     * The application specified time offset of an object.
     * Can be null if it's inapplicable.
     */
    public var timeOffset: TimeValue?

    /**
     * Indicates if the time-aware object has time-based filtering enabled.
     */
    public var isTimeFilteringEnabled: Boolean
}
