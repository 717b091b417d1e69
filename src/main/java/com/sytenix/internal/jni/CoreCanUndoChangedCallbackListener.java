/*
 * Callback interface whose one method receives the new can-undo flag as a boolean.
 */
package com.sytenix.internal.jni;

public interface CoreCanUndoChangedCallbackListener {
    void canUndoChanged(boolean value);
}
