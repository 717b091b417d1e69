/*
 * Callback interface with one method, distanceChanged, taking no arguments.
 */
package com.sytenix.internal.jni;

public interface CoreDistanceChangedCallbackListener {
    void distanceChanged();
}
