package com.sytenix.internal.jni;

/**
 * Callback handed to disableBluetoothRequest.
 */
public interface CoreDisableBluetoothRequestCallbackListener {
    void disableBluetoothRequest();
}
