package com.sytenix.internal.jni;

/**
 * Callback handed to errorChanged.
 */
public interface CoreErrorChangedCallbackListener {
    void errorChanged(CoreError error);
}
