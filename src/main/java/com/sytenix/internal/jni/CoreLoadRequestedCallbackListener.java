package com.sytenix.internal.jni;

/**
 * Callback handed to loadRequested.
 */
public interface CoreLoadRequestedCallbackListener {
    void loadRequested();
}
