/*
 * Callback contract whose one method receives a CoreSnapState and returns nothing.
 */
package com.sytenix.internal.jni;

public interface CoreGeometryEditorPerformSnapHapticCallbackListener {
    void performSnapHaptic(CoreSnapState snapState);
}
