/*
 * Single-method listener; rotationChanged takes no arguments and returns nothing.
 */
package com.sytenix.internal.jni;

public interface CoreRotationChangedCallbackListener {
    void rotationChanged();
}
