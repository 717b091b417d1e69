/*
 * Listener with one method, playCallback, that takes no arguments and returns nothing.
 */
package com.sytenix.internal.jni;

public interface CorePlayCallbackCallbackListener {
    void playCallback();
}
