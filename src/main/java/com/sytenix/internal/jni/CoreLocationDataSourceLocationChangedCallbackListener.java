package com.sytenix.internal.jni;

/**
 * Callback handed to locationChanged.
 */
public interface CoreLocationDataSourceLocationChangedCallbackListener {
    void locationChanged(CoreLocation location);
}
