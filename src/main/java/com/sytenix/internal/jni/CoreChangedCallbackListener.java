/*
 * Callback interface whose one method receives a CoreFeatureChangeType describing the change.
 */
package com.sytenix.internal.jni;

public interface CoreChangedCallbackListener {
    void changed(CoreFeatureChangeType changeType);
}
