/*
 * Listener told of a visibility change, which receives the new state as a boolean.
 */
package com.sytenix.internal.jni;

public interface CoreVisibilityChangedCallbackListener {
    void visibilityChanged(boolean isVisible);
}
