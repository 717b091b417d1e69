/*
 * Declares a one-method callback, pauseCallback, that takes and returns nothing.
 */
package com.sytenix.internal.jni;

public interface CorePauseCallbackCallbackListener {
    void pauseCallback();
}
