/*
 * Single-method callback with no arguments, for a total duration notification.
 */
package com.sytenix.internal.jni;

public interface CoreTotalDurationCallbackCallbackListener {
    void totalDurationCallback();
}
