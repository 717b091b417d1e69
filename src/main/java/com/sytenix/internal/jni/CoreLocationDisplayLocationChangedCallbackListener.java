/*
 * Listener whose one method is handed a CoreLocation when the location changes.
 */
package com.sytenix.internal.jni;

public interface CoreLocationDisplayLocationChangedCallbackListener {
    void locationChanged(CoreLocation location);
}
