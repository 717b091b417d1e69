/*
 * One-method listener for a viewpoint change notification that carries no data.
 */
package com.sytenix.internal.jni;

public interface CoreViewpointChangedCallbackListener {
    void viewpointChanged();
}
