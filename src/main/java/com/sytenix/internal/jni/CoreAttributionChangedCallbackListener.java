/*
 * Declares a single no-argument callback for attribution change notices.
 */
package com.sytenix.internal.jni;

public interface CoreAttributionChangedCallbackListener {
    void attributionChanged();
}
