package com.sytenix.internal.jni;

/**
 * Callback handed to dynamicEntityChanged.
 */
public interface CoreDynamicEntityChangedCallbackListener {
    void dynamicEntityChanged(CoreDynamicEntityChangedInfo info);
}
