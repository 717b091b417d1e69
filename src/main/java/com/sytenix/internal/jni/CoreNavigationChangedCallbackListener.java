/*
 * Callback type with one method taking the isNavigating boolean.
 */
package com.sytenix.internal.jni;

public interface CoreNavigationChangedCallbackListener {
    void navigationChanged(boolean isNavigating);
}
