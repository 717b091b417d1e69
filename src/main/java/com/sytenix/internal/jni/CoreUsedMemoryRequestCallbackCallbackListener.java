/*
 * Single-method callback interface that takes no arguments and returns nothing.
 */
package com.sytenix.internal.jni;

/**
 * Used memory request callback.
 */
public interface CoreUsedMemoryRequestCallbackCallbackListener {

    public void usedMemoryRequestCallback();
}
