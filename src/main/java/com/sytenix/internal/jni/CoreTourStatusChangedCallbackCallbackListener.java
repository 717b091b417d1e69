/*
 * Single-method callback that receives the current KML tour status value.
 */
package com.sytenix.internal.jni;

public interface CoreTourStatusChangedCallbackCallbackListener {
    void tourStatusChangedCallback(CoreKMLTourStatus status);
}
