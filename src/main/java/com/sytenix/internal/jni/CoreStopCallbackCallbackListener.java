package com.sytenix.internal.jni;

/**
 * Callback handed to stopCallback.
 */
public interface CoreStopCallbackCallbackListener {
    void stopCallback();
}
