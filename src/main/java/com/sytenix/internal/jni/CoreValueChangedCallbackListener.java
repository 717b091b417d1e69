package com.sytenix.internal.jni;

/**
 * Callback handed to valueChanged.
 */
public interface CoreValueChangedCallbackListener {
    void valueChanged(CoreElement value);
}
