package com.sytenix.internal.jni;

/**
 * Callback handed to titleChanged.
 */
public interface CoreTitleChangedCallbackListener {
    void titleChanged(String title);
}
