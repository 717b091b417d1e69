/*
 * Callback interface with a single cancelRequest method that takes no arguments and returns
 * nothing.
 */
package com.sytenix.internal.jni;

public interface CoreCancelRequestCallbackListener {
    void cancelRequest();
}
