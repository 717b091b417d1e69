package com.sytenix.internal.jni;

/**
 * Callback handed to isVisibleChanged.
 */
public interface CoreIsVisibleChangedCallbackListener {
    void isVisibleChanged(boolean isVisible);
}
