/*
 * Declares what a time-filterable layer exposes: its full time extent, interval and offset, an
 * on/off switch for filtering, and a callback for extent changes.
 */
package com.sytenix.internal.jni;

/**
 * A layer whose content can be filtered by time.
 */
public interface CoreTimeAware {
    CoreTimeExtent getFullTimeExtent();

    boolean getSupportsTimeFiltering();

    CoreTimeValue getTimeInterval();

    CoreTimeValue getTimeOffset();

    void setTimeOffset(CoreTimeValue value);

    boolean isTimeFilteringEnabled();

    void setTimeFilteringEnabled(boolean value);

    void setFullTimeExtentChangedCallback(CoreFullTimeExtentChangedCallbackListener listener);
}
