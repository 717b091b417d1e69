/*
 * Wraps a native geometry editor tool, held as a long handle, and forwards type and style queries
 * to static native methods. createFromHandle asks the native side for the object type and passes
 * the handle to the factory of the matching subclass. createCoreGeometryEditorToolFromHandle
 * builds a plain wrapper instead. The wrapper owns the handle and releases it once, through close,
 * dispose or finalization, after which getHandle returns 0.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGeometryEditorTool implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Address of the native object. It is 0 when no object was set or after dispose has released
     * it.
     */
    protected long mHandle;

    /**
     * Native helper that dispose releases before the tool itself, but only when it is non-zero.
     */
    protected long mWeakGlobalReferenceHelper;

    /**
     * Lets the release in dispose run at most once, even if close and the finalizer race.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreGeometryEditorTool() {
    }

    public static CoreGeometryEditorTool createCoreGeometryEditorToolFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreGeometryEditorTool instance = new CoreGeometryEditorTool();
        instance.mHandle = handle;
        return instance;
    }

    public static CoreGeometryEditorTool createFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        // An unknown type code makes fromValue throw UnsupportedOperationException, so no wrapper
        // is built. For example, code 2 gives SHAPETOOL and goes to CoreShapeTool's factory.
        CoreGeometryEditorToolType objectType = CoreGeometryEditorToolType.fromValue(nativeGetObjectType(handle));
        switch (objectType) {
            case FREEHANDTOOL:
                return CoreFreehandTool.createCoreFreehandToolFromHandle(handle);
            case RETICLEVERTEXTOOL:
                return CoreReticleVertexTool.createCoreReticleVertexToolFromHandle(handle);
            case SHAPETOOL:
                return CoreShapeTool.createCoreShapeToolFromHandle(handle);
            case VERTEXTOOL:
                return CoreVertexTool.createCoreVertexToolFromHandle(handle);
            default:
                return createCoreGeometryEditorToolFromHandle(handle);
        }
    }

    public CoreGeometryEditorToolType getObjectType() {
        return CoreGeometryEditorToolType.fromValue(nativeGetObjectType(getHandle()));
    }

    public CoreGeometryEditorStyle getStyle() {
        return CoreGeometryEditorStyle.createCoreGeometryEditorStyleFromHandle(nativeGetStyle(getHandle()));
    }

    public void setStyle(CoreGeometryEditorStyle style) {
        // A null style is sent to native code as handle 0.
        nativeSetStyle(getHandle(), (style != null ? style.getHandle() : 0));
    }

    /**
     * Hook for subclasses, called in dispose before the native object is destroyed. It does
     * nothing here.
     */
    protected void disposeCallbacks() {
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
            disposeCallbacks();
            if (mWeakGlobalReferenceHelper != 0) {
                JniHelper.destroyWeakGlobalReferenceHelper(mWeakGlobalReferenceHelper);
                mWeakGlobalReferenceHelper = 0;
            }
            // The native object is destroyed last, after the callbacks and the helper. The handle
            // is then zeroed, so later getHandle calls return 0.
            nativeDestroy(mHandle);
            mHandle = 0;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    private static native int nativeGetObjectType(long handle);
    private static native long nativeGetStyle(long handle);
    private static native void nativeSetStyle(long handle, long style);
}
