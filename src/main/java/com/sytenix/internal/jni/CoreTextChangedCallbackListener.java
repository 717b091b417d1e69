package com.sytenix.internal.jni;

/**
 * Callback handed to textChanged.
 */
public interface CoreTextChangedCallbackListener {
    void textChanged(String text);
}
