/*
 * Element subclass that exposes one part of the edited geometry and that part's index, both read
 * from native code on each call.
 */
package com.sytenix.internal.jni;

public class CoreGeometryEditorPart extends CoreGeometryEditorElement {
    protected CoreGeometryEditorPart() {
    }

    public static CoreGeometryEditorPart createCoreGeometryEditorPartFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreGeometryEditorPart instance = new CoreGeometryEditorPart();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * The native part handle is wrapped through CoreImmutablePart's own factory on every call.
     */
    public CoreImmutablePart getPart() {
        return CoreImmutablePart.createCoreImmutablePartFromHandle(nativeGetPart(getHandle()));
    }

    public long getPartIndex() {
        return nativeGetPartIndex(getHandle());
    }

    private static native long nativeGetPart(long handle);
    private static native long nativeGetPartIndex(long handle);
}
