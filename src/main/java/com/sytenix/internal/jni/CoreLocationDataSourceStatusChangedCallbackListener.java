package com.sytenix.internal.jni;

/**
 * Callback handed to statusChanged.
 */
public interface CoreLocationDataSourceStatusChangedCallbackListener {
    void statusChanged(CoreLocationDataSourceStatus status);
}
