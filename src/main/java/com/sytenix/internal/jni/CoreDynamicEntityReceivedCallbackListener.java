package com.sytenix.internal.jni;

/**
 * Callback handed to dynamicEntityReceived.
 */
public interface CoreDynamicEntityReceivedCallbackListener {
    void dynamicEntityReceived(CoreDynamicEntityInfo info);
}
