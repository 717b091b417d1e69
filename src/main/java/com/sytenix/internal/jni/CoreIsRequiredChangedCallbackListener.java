package com.sytenix.internal.jni;

/**
 * Callback handed to isRequiredChanged.
 */
public interface CoreIsRequiredChangedCallbackListener {
    void isRequiredChanged(boolean isRequired);
}
