/*
 * Callback interface whose one method, headingChanged, takes no arguments and returns nothing.
 */
package com.sytenix.internal.jni;

public interface CoreCameraControllerHeadingChangedCallbackListener {
    void headingChanged();
}
