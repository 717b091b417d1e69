/*
 * Callback contract that receives one geometry editor element.
 */
package com.sytenix.internal.jni;

public interface CoreSelectedElementChangedCallbackListener {
    void selectedElementChanged(CoreGeometryEditorElement element);
}
