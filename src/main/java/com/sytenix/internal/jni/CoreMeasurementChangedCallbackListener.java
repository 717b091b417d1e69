/*
 * Callback that receives the direct, horizontal and vertical distances of a changed measurement.
 */
package com.sytenix.internal.jni;

public interface CoreMeasurementChangedCallbackListener {
    void measurementChanged(CoreDistance directDistance, CoreDistance horizontalDistance, CoreDistance verticalDistance);
}
