/*
 * Callback contract with a single no-argument scale change notification.
 */
package com.sytenix.internal.jni;

public interface CoreScaleChangedCallbackListener {
    void scaleChanged();
}
