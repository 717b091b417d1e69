package com.sytenix.internal.jni;

/**
 * Callback handed to messageReceived.
 */
public interface CoreMessageReceivedCallbackListener {
    void messageReceived(CoreIPSInfoMessage message);
}
