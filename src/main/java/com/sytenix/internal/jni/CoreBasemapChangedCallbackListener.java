/*
 * Callback contract with a single argument-free notification for basemap changes.
 */
package com.sytenix.internal.jni;

public interface CoreBasemapChangedCallbackListener {
    void basemapChanged();
}
