/*
 * Element subclass for a whole edited geometry, with one accessor that wraps the native geometry
 * handle through CoreGeometry's factory.
 */
package com.sytenix.internal.jni;

public class CoreGeometryEditorGeometry extends CoreGeometryEditorElement {
    protected CoreGeometryEditorGeometry() {
    }

    /**
     * Handle 0 yields null; any other handle is adopted without a native type check.
     */
    public static CoreGeometryEditorGeometry createCoreGeometryEditorGeometryFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreGeometryEditorGeometry instance = new CoreGeometryEditorGeometry();
        instance.mHandle = handle;
        return instance;
    }

    public CoreGeometry getGeometry() {
        return CoreGeometry.createFromHandle(nativeGetGeometry(getHandle()));
    }

    private static native long nativeGetGeometry(long handle);
}
