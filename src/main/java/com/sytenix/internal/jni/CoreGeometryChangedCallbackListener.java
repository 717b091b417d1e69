/*
 * Receives the geometry passed to CoreGeometryEditor.onGeometryChanged, wrapped by its type.
 */
package com.sytenix.internal.jni;

public interface CoreGeometryChangedCallbackListener {
    void geometryChanged(CoreGeometry geometry);
}
