/*
 * Callback interface with one method, drawStatusChanged, taking no arguments.
 */
package com.sytenix.internal.jni;

public interface CoreDrawStatusChangedCallbackListener {
    void drawStatusChanged();
}
