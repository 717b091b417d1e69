/*
 * Callback with one method that receives the current position as a double.
 */
package com.sytenix.internal.jni;

public interface CoreCurrentPositionChangedCallbackCallbackListener {
    void currentPositionChangedCallback(double currentPosition);
}
