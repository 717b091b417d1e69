package com.sytenix.internal.jni;

/**
 * Callback handed to enableBluetoothRequest.
 */
public interface CoreEnableBluetoothRequestCallbackListener {
    void enableBluetoothRequest();
}
