package com.sytenix.internal.jni;

/**
 * Callback handed to dynamicEntityPurged.
 */
public interface CoreDynamicEntityPurgedCallbackListener {
    void dynamicEntityPurged(CoreDynamicEntityInfo info);
}
