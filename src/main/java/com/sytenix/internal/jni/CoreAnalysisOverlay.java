/*
 * Owns a native analysis overlay. The public constructor creates a new native object, while the
 * factory adopts an existing handle. Through the handle it exposes the overlay's analyses as a
 * CoreVector and its visibility flag. Disposal runs once, from dispose, close or finalize,
 * clearing the weak-reference helper and then destroying the native object.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreAnalysisOverlay implements Closeable, CoreInstanceId {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    public static CoreAnalysisOverlay createCoreAnalysisOverlayFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        // The public constructor has already allocated a native overlay, so that object is
        // destroyed before the given handle replaces it; otherwise it would never be freed.
        CoreAnalysisOverlay instance = new CoreAnalysisOverlay();
        if (instance.mHandle != 0) {
            nativeDestroy(instance.mHandle);
        }
        instance.mHandle = handle;
        return instance;
    }

    public CoreAnalysisOverlay() {
        mHandle = nativeCreate();
    }

    public CoreVector getAnalyses() {
        // Each call builds a new CoreVector wrapper from the returned handle; a 0 handle yields
        // null.
        return CoreVector.createCoreVectorFromHandle(nativeGetAnalyses(getHandle()));
    }

    public boolean isVisible() {
        return nativeIsVisible(getHandle());
    }

    public void setVisible(boolean value) {
        nativeSetVisible(getHandle(), value);
    }

    private volatile Long mInstanceId;

    @Override
    public Long getInstanceId() {
        if (mInstanceId == null) {
            // The native id is read once and cached in the volatile field.
            mInstanceId = nativeGetInstanceId(getHandle());
        }
        return mInstanceId;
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
        // Only the first call passes the compare-and-set. mHandle is zeroed afterwards, so
        // getHandle returns 0 once the object is disposed.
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
    private static native long nativeCreate();
    private static native long nativeGetAnalyses(long handle);
    private static native boolean nativeIsVisible(long handle);
    private static native void nativeSetVisible(long handle, boolean value);
    private static native long nativeGetInstanceId(long handle);
}
