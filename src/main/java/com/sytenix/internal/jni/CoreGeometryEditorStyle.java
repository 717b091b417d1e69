/*
 * Owns a native geometry editor style object: a set of symbols for vertices, mid-vertices, lines,
 * fills, bounding boxes, rotate handles, snapping and feedback, plus an opacity value. Every
 * getter and setter forwards the current handle to a matching static native method, so the native
 * object holds all state and the Java side keeps only the handle. The constructor creates a fresh
 * native style, while the factory adopts an existing one. dispose frees the native object once per
 * wrapper, whether through close, a direct call or finalization.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGeometryEditorStyle implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Native style pointer that stays 0 after dispose; every accessor passes it to native code
     * without checking it.
     */
    protected long mHandle;

    /**
     * A nonzero value is released through JniHelper and zeroed during dispose, before the native
     * style is destroyed.
     */
    protected long mWeakGlobalReferenceHelper;

    /**
     * Guards dispose with compareAndSet, so concurrent callers cannot both destroy the handle.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * The public constructor allocates a native style first, and that object is destroyed so that
     * adopting the given handle does not leave it without an owner. A handle of 0 returns null
     * before any allocation.
     */
    public static CoreGeometryEditorStyle createCoreGeometryEditorStyleFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreGeometryEditorStyle instance = new CoreGeometryEditorStyle();
        if (instance.mHandle != 0) {
            nativeDestroy(instance.mHandle);
        }
        instance.mHandle = handle;
        return instance;
    }

    /**
     * Allocates a new native style, which the wrapper owns until dispose.
     */
    public CoreGeometryEditorStyle() {
        mHandle = nativeCreate();
    }

    /**
     * Each symbol getter hands the returned native handle to CoreSymbol.createFromHandle, so the
     * result reflects the native style at the time of the call rather than a cached field.
     */
    public CoreSymbol getBoundingBoxHandleSymbol() {
        return CoreSymbol.createFromHandle(nativeGetBoundingBoxHandleSymbol(getHandle()));
    }

    /**
     * Each symbol setter sends the symbol's handle, or 0 for null, so passing null reaches native
     * code as a zero handle rather than throwing here.
     */
    public void setBoundingBoxHandleSymbol(CoreSymbol value) {
        nativeSetBoundingBoxHandleSymbol(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreSymbol getBoundingBoxSymbol() {
        return CoreSymbol.createFromHandle(nativeGetBoundingBoxSymbol(getHandle()));
    }

    public void setBoundingBoxSymbol(CoreSymbol value) {
        nativeSetBoundingBoxSymbol(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreSymbol getFeedbackLineSymbol() {
        return CoreSymbol.createFromHandle(nativeGetFeedbackLineSymbol(getHandle()));
    }

    public void setFeedbackLineSymbol(CoreSymbol value) {
        nativeSetFeedbackLineSymbol(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreSymbol getFeedbackVertexSymbol() {
        return CoreSymbol.createFromHandle(nativeGetFeedbackVertexSymbol(getHandle()));
    }

    public void setFeedbackVertexSymbol(CoreSymbol value) {
        nativeSetFeedbackVertexSymbol(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreSymbol getFillSymbol() {
        return CoreSymbol.createFromHandle(nativeGetFillSymbol(getHandle()));
    }

    public void setFillSymbol(CoreSymbol value) {
        nativeSetFillSymbol(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreSymbol getLineSymbol() {
        return CoreSymbol.createFromHandle(nativeGetLineSymbol(getHandle()));
    }

    public void setLineSymbol(CoreSymbol value) {
        nativeSetLineSymbol(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreSymbol getMidVertexSymbol() {
        return CoreSymbol.createFromHandle(nativeGetMidVertexSymbol(getHandle()));
    }

    public void setMidVertexSymbol(CoreSymbol value) {
        nativeSetMidVertexSymbol(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreSymbol getMultipleSnapCandidatesSymbol() {
        return CoreSymbol.createFromHandle(nativeGetMultipleSnapCandidatesSymbol(getHandle()));
    }

    public void setMultipleSnapCandidatesSymbol(CoreSymbol value) {
        nativeSetMultipleSnapCandidatesSymbol(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public float getOpacity() {
        return nativeGetOpacity(getHandle());
    }

    /**
     * The value goes to native code unchanged, with no range enforced on the Java side; for
     * example, 1.5f is sent as is.
     */
    public void setOpacity(float value) {
        nativeSetOpacity(getHandle(), value);
    }

    public CoreSymbol getRotateHandleSymbol() {
        return CoreSymbol.createFromHandle(nativeGetRotateHandleSymbol(getHandle()));
    }

    public void setRotateHandleSymbol(CoreSymbol value) {
        nativeSetRotateHandleSymbol(getHandle(), (value != null ? value.getHandle() : 0));
    }

    /**
     * The selected vertex and mid-vertex symbols are stored apart from the plain vertex and
     * mid-vertex symbols, and each has its own native getter and setter.
     */
    public CoreSymbol getSelectedMidVertexSymbol() {
        return CoreSymbol.createFromHandle(nativeGetSelectedMidVertexSymbol(getHandle()));
    }

    public void setSelectedMidVertexSymbol(CoreSymbol value) {
        nativeSetSelectedMidVertexSymbol(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreSymbol getSelectedVertexSymbol() {
        return CoreSymbol.createFromHandle(nativeGetSelectedVertexSymbol(getHandle()));
    }

    public void setSelectedVertexSymbol(CoreSymbol value) {
        nativeSetSelectedVertexSymbol(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreSymbol getSnappedToLineSymbol() {
        return CoreSymbol.createFromHandle(nativeGetSnappedToLineSymbol(getHandle()));
    }

    public void setSnappedToLineSymbol(CoreSymbol value) {
        nativeSetSnappedToLineSymbol(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreSymbol getSnappedToVertexSymbol() {
        return CoreSymbol.createFromHandle(nativeGetSnappedToVertexSymbol(getHandle()));
    }

    public void setSnappedToVertexSymbol(CoreSymbol value) {
        nativeSetSnappedToVertexSymbol(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreSymbol getVertexSymbol() {
        return CoreSymbol.createFromHandle(nativeGetVertexSymbol(getHandle()));
    }

    public void setVertexSymbol(CoreSymbol value) {
        nativeSetVertexSymbol(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreSymbol getVertexTextSymbol() {
        return CoreSymbol.createFromHandle(nativeGetVertexTextSymbol(getHandle()));
    }

    public void setVertexTextSymbol(CoreSymbol value) {
        nativeSetVertexTextSymbol(getHandle(), (value != null ? value.getHandle() : 0));
    }

    /**
     * Empty hook that dispose calls before the native style is destroyed; a subclass can override
     * it to release callback state while the handle is still valid.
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

    /**
     * After the first call, both the handle and the helper read 0; for example, close() followed
     * by dispose() destroys the native style once, and the second call returns at the flag check.
     */
    public void dispose() {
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

    /**
     * Public and static, so code outside this class can free a raw style handle without holding a
     * wrapper.
     */
    public static native void nativeDestroy(long handle);
    private static native long nativeCreate();
    /**
     * Getters return raw symbol handles and setters take them, with 0 standing for null on the way
     * in.
     */
    private static native long nativeGetBoundingBoxHandleSymbol(long handle);
    private static native void nativeSetBoundingBoxHandleSymbol(long handle, long value);
    private static native long nativeGetBoundingBoxSymbol(long handle);
    private static native void nativeSetBoundingBoxSymbol(long handle, long value);
    private static native long nativeGetFeedbackLineSymbol(long handle);
    private static native void nativeSetFeedbackLineSymbol(long handle, long value);
    private static native long nativeGetFeedbackVertexSymbol(long handle);
    private static native void nativeSetFeedbackVertexSymbol(long handle, long value);
    private static native long nativeGetFillSymbol(long handle);
    private static native void nativeSetFillSymbol(long handle, long value);
    private static native long nativeGetLineSymbol(long handle);
    private static native void nativeSetLineSymbol(long handle, long value);
    private static native long nativeGetMidVertexSymbol(long handle);
    private static native void nativeSetMidVertexSymbol(long handle, long value);
    private static native long nativeGetMultipleSnapCandidatesSymbol(long handle);
    private static native void nativeSetMultipleSnapCandidatesSymbol(long handle, long value);
    private static native float nativeGetOpacity(long handle);
    private static native void nativeSetOpacity(long handle, float value);
    private static native long nativeGetRotateHandleSymbol(long handle);
    private static native void nativeSetRotateHandleSymbol(long handle, long value);
    private static native long nativeGetSelectedMidVertexSymbol(long handle);
    private static native void nativeSetSelectedMidVertexSymbol(long handle, long value);
    private static native long nativeGetSelectedVertexSymbol(long handle);
    private static native void nativeSetSelectedVertexSymbol(long handle, long value);
    private static native long nativeGetSnappedToLineSymbol(long handle);
    private static native void nativeSetSnappedToLineSymbol(long handle, long value);
    private static native long nativeGetSnappedToVertexSymbol(long handle);
    private static native void nativeSetSnappedToVertexSymbol(long handle, long value);
    private static native long nativeGetVertexSymbol(long handle);
    private static native void nativeSetVertexSymbol(long handle, long value);
    private static native long nativeGetVertexTextSymbol(long handle);
    private static native void nativeSetVertexTextSymbol(long handle, long value);
}
