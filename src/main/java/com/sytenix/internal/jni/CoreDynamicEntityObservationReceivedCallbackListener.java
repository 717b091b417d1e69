/*
 * Single-method listener that receives a CoreDynamicEntityObservationInfo when a received
 * observation is reported.
 */
package com.sytenix.internal.jni;

/**
 * Callback handed to dynamicEntityObservationReceived.
 */
public interface CoreDynamicEntityObservationReceivedCallbackListener {
    void dynamicEntityObservationReceived(CoreDynamicEntityObservationInfo info);
}
