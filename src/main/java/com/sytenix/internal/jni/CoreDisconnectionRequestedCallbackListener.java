package com.sytenix.internal.jni;

/**
 * Callback handed to disconnectionRequested.
 */
public interface CoreDisconnectionRequestedCallbackListener {
    void disconnectionRequested();
}
