/*
 * Wraps a native geometry editor element held as a long handle and reads its capability flags and
 * extent by passing that handle to static native methods. Instances come only from the static
 * factories: createFromHandle reads the native type code and hands off to the matching subclass
 * factory, so callers get the most specific wrapper. The wrapper owns its handle until dispose
 * frees it, at most once per wrapper, whether reached directly, through close or from
 * finalization.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGeometryEditorElement implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Native pointer that is 0 after dispose; every getter forwards it to native code without
     * checking it.
     */
    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    /**
     * Flips to true on the first dispose call, so later or concurrent calls skip the teardown.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreGeometryEditorElement() {
    }

    /**
     * Builds a base-class wrapper without asking native code for a type; handle 0 yields null
     * rather than a wrapper.
     */
    public static CoreGeometryEditorElement createCoreGeometryEditorElementFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreGeometryEditorElement instance = new CoreGeometryEditorElement();
        instance.mHandle = handle;
        return instance;
    }

    public static CoreGeometryEditorElement createFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        // fromValue throws UnsupportedOperationException for any code outside 0 to 3, so an
        // unknown type never reaches the switch; for example, code 2 selects the part factory.
        CoreGeometryEditorElementType objectType = CoreGeometryEditorElementType.fromValue(nativeGetObjectType(handle));
        switch (objectType) {
            case GEOMETRYEDITORGEOMETRY:
                return CoreGeometryEditorGeometry.createCoreGeometryEditorGeometryFromHandle(handle);
            case GEOMETRYEDITORMIDVERTEX:
                return CoreGeometryEditorMidVertex.createCoreGeometryEditorMidVertexFromHandle(handle);
            case GEOMETRYEDITORPART:
                return CoreGeometryEditorPart.createCoreGeometryEditorPartFromHandle(handle);
            case GEOMETRYEDITORVERTEX:
                return CoreGeometryEditorVertex.createCoreGeometryEditorVertexFromHandle(handle);
            default:
                return createCoreGeometryEditorElementFromHandle(handle);
        }
    }

    public CoreGeometryEditorElementType getObjectType() {
        return CoreGeometryEditorElementType.fromValue(nativeGetObjectType(getHandle()));
    }

    public boolean getCanDelete() {
        return nativeGetCanDelete(getHandle());
    }

    public boolean getCanMove() {
        return nativeGetCanMove(getHandle());
    }

    public boolean getCanRotate() {
        return nativeGetCanRotate(getHandle());
    }

    public boolean getCanScale() {
        return nativeGetCanScale(getHandle());
    }

    public CoreEnvelope getExtent() {
        return CoreEnvelope.createCoreEnvelopeFromHandle(nativeGetExtent(getHandle()));
    }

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
        // The flag is set even when mHandle is 0, and callbacks are released while the handle is
        // still valid, before the native object is destroyed and the handle zeroed so that
        // getHandle then returns 0.
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
            disposeCallbacks();
            if (mWeakGlobalReferenceHelper != 0) {
                JniHelper.destroyWeakGlobalReferenceHelper(mWeakGlobalReferenceHelper);
                mWeakGlobalReferenceHelper = 0;
            }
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
    private static native boolean nativeGetCanDelete(long handle);
    private static native boolean nativeGetCanMove(long handle);
    private static native boolean nativeGetCanRotate(long handle);
    private static native boolean nativeGetCanScale(long handle);
    private static native long nativeGetExtent(long handle);
}
