/*
 * Callback interface with one method, drawRequested, taking no arguments.
 */
package com.sytenix.internal.jni;

public interface CoreDrawRequestedCallbackListener {
    void drawRequested();
}
