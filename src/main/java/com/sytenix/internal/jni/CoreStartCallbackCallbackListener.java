package com.sytenix.internal.jni;

/**
 * Callback handed to startCallback.
 */
public interface CoreStartCallbackCallbackListener {
    void startCallback();
}
