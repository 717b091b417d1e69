/*
 * Single-method callback with no arguments, for a total memory request.
 */
package com.sytenix.internal.jni;

public interface CoreTotalMemoryRequestCallbackCallbackListener {
    void totalMemoryRequestCallback();
}
