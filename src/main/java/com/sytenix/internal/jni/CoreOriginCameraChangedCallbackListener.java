/*
 * Declares a one-method callback, originCameraChanged, that takes no arguments.
 */
package com.sytenix.internal.jni;

public interface CoreOriginCameraChangedCallbackListener {
    void originCameraChanged();
}
