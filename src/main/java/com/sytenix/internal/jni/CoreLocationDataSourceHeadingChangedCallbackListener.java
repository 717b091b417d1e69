package com.sytenix.internal.jni;

/**
 * Callback handed to headingChanged.
 */
public interface CoreLocationDataSourceHeadingChangedCallbackListener {
    void headingChanged(double heading);
}
