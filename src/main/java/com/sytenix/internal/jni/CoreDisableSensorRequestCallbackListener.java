package com.sytenix.internal.jni;

/**
 * Callback handed to disableSensorRequest.
 */
public interface CoreDisableSensorRequestCallbackListener {
    void disableSensorRequest(CoreSensorType sensorType);
}
