/*
 * Callback interface whose single method takes no arguments and returns nothing.
 */
package com.sytenix.internal.jni;

public interface CoreIconUpdatedCallbackCallbackListener {
    void iconUpdatedCallback();
}
