/*
 * A single-method callback that receives a CoreLineOfSightTargetVisibility value.
 */
package com.sytenix.internal.jni;

public interface CoreTargetVisibilityChangedCallbackListener {
    void targetVisibilityChanged(CoreLineOfSightTargetVisibility targetVisibility);
}
