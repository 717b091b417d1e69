/*
 * Single-method callback that takes no arguments and signals a time extent change.
 */
package com.sytenix.internal.jni;

public interface CoreTimeExtentChangedCallbackListener {
    void timeExtentChanged();
}
