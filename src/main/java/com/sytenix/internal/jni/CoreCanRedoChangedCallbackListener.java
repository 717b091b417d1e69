/*
 * Callback interface whose one method receives the new can-redo flag as a boolean.
 */
package com.sytenix.internal.jni;

public interface CoreCanRedoChangedCallbackListener {
    void canRedoChanged(boolean value);
}
