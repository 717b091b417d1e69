/*
 * Element subclass that exposes a mid-vertex's part index, segment index and point, each read from
 * native code on every call.
 */
package com.sytenix.internal.jni;

public class CoreGeometryEditorMidVertex extends CoreGeometryEditorElement {
    protected CoreGeometryEditorMidVertex() {
    }

    public static CoreGeometryEditorMidVertex createCoreGeometryEditorMidVertexFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreGeometryEditorMidVertex instance = new CoreGeometryEditorMidVertex();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * The index comes back as a Java long straight from native code, with no bounds check here.
     */
    public long getPartIndex() {
        return nativeGetPartIndex(getHandle());
    }

    public CorePoint getPoint() {
        return CorePoint.createCorePointFromHandle(nativeGetPoint(getHandle()));
    }

    /**
     * Paired with getPartIndex, this locates the segment within that part.
     */
    public long getSegmentIndex() {
        return nativeGetSegmentIndex(getHandle());
    }

    private static native long nativeGetPartIndex(long handle);
    private static native long nativeGetPoint(long handle);
    private static native long nativeGetSegmentIndex(long handle);
}
