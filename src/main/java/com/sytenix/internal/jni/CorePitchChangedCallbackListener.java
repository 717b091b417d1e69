/*
 * Listener with one method that takes no arguments and returns nothing, for a pitch-changed
 * notification.
 */
package com.sytenix.internal.jni;

public interface CorePitchChangedCallbackListener {
    void pitchChanged();
}
