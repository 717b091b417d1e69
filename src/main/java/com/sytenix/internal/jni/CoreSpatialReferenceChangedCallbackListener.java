/*
 * Listener with one no-argument method that signals a change of spatial reference.
 */
package com.sytenix.internal.jni;

public interface CoreSpatialReferenceChangedCallbackListener {
    void spatialReferenceChanged();
}
