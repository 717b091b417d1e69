package com.sytenix.internal.jni;

/**
 * Callback handed to enableSensorRequest.
 */
public interface CoreEnableSensorRequestCallbackListener {
    void enableSensorRequest(CoreSensorType sensorType);
}
