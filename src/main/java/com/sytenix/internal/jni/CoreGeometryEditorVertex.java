/*
 * Wraps a native editor vertex handle and reads its part index, vertex index and point through
 * static native getters. Each getter reads the current handle through getHandle.
 */
package com.sytenix.internal.jni;

public class CoreGeometryEditorVertex extends CoreGeometryEditorElement {
    protected CoreGeometryEditorVertex() {
    }

    /**
     * Returns null for handle 0. Otherwise it stores the handle in the inherited field without
     * asking native code what kind of object it is.
     */
    public static CoreGeometryEditorVertex createCoreGeometryEditorVertexFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreGeometryEditorVertex instance = new CoreGeometryEditorVertex();
        instance.mHandle = handle;
        return instance;
    }

    public long getPartIndex() {
        return nativeGetPartIndex(getHandle());
    }

    /**
     * The native point handle is wrapped through CorePoint.createCorePointFromHandle.
     */
    public CorePoint getPoint() {
        return CorePoint.createCorePointFromHandle(nativeGetPoint(getHandle()));
    }

    public long getVertexIndex() {
        return nativeGetVertexIndex(getHandle());
    }

    private static native long nativeGetPartIndex(long handle);
    private static native long nativeGetPoint(long handle);
    private static native long nativeGetVertexIndex(long handle);
}
