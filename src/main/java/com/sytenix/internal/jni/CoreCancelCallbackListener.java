/*
 * Callback interface with a single cancel method that takes no arguments and returns nothing.
 */
package com.sytenix.internal.jni;

public interface CoreCancelCallbackListener {
    void cancel();
}
