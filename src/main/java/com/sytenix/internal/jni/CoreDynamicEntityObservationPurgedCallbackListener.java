/*
 * Single-method listener that receives a CoreDynamicEntityObservationInfo when an observation
 * purge is reported.
 */
package com.sytenix.internal.jni;

/**
 * Callback handed to dynamicEntityObservationPurged.
 */
public interface CoreDynamicEntityObservationPurgedCallbackListener {
    void dynamicEntityObservationPurged(CoreDynamicEntityObservationInfo info);
}
