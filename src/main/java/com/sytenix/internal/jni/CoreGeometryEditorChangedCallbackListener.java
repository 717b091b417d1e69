/*
 * Callback contract with one method that takes no arguments and returns nothing.
 */
package com.sytenix.internal.jni;

public interface CoreGeometryEditorChangedCallbackListener {
    void geometryEditorChanged();
}
