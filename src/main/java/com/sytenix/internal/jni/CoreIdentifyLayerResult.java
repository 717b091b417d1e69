/*
 * Wraps the native result of an identify against one layer. It exposes the error, the geo
 * elements, the popups, the layer content as a CoreElement, a transfer-limit flag and the sublayer
 * results as a CoreArray. Dispose runs the disposeCallbacks hook first, then frees the weak
 * reference helper, then destroys the native object.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreIdentifyLayerResult implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreIdentifyLayerResult() {
    }

    /**
     * Returns null for 0; otherwise the new wrapper owns the handle.
     */
    public static CoreIdentifyLayerResult createCoreIdentifyLayerResultFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreIdentifyLayerResult instance = new CoreIdentifyLayerResult();
        instance.mHandle = handle;
        return instance;
    }

    public CoreError getError() {
        return CoreError.createCoreErrorFromHandle(nativeGetError(getHandle()));
    }

    public CoreArray getGeoElements() {
        return CoreArray.createFromHandle(nativeGetGeoElements(getHandle()));
    }

    public boolean isTransferLimitExceeded() {
        return nativeIsTransferLimitExceeded(getHandle());
    }

    public CoreElement getLayerContent() {
        return CoreElement.createCoreElementFromHandle(nativeGetLayerContent(getHandle()));
    }

    public CoreArray getPopups() {
        return CoreArray.createFromHandle(nativeGetPopups(getHandle()));
    }

    public CoreArray getSublayerResults() {
        return CoreArray.createFromHandle(nativeGetSublayerResults(getHandle()));
    }

    /**
     * Hook that dispose runs before any native release. It is empty here, so a subclass can
     * override it to drop callbacks while the handle is still valid.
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
            // Only the first call passes, and only when a handle exists. disposeCallbacks runs
            // while the handle is still live, before the helper and the object are released.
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
    private static native long nativeGetError(long handle);
    private static native long nativeGetGeoElements(long handle);
    private static native boolean nativeIsTransferLimitExceeded(long handle);
    private static native long nativeGetLayerContent(long handle);
    private static native long nativeGetPopups(long handle);
    private static native long nativeGetSublayerResults(long handle);
}
