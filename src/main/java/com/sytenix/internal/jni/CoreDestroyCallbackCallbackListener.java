/*
 * A single-method interface with no arguments and no result, so a lambda can implement it.
 */
package com.sytenix.internal.jni;

public interface CoreDestroyCallbackCallbackListener {
    void destroyCallback();
}
