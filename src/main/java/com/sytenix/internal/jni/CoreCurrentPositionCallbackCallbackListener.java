/*
 * Callback with a single method that takes no arguments and returns nothing.
 */
package com.sytenix.internal.jni;

public interface CoreCurrentPositionCallbackCallbackListener {
    void currentPositionCallback();
}
