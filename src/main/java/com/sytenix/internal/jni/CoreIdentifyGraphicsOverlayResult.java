/*
 * Wraps the native result of an identify against one graphics overlay. Each getter passes this
 * object's handle to a native function and wraps the handle it gets back: the error as a
 * CoreError, the overlay as a CoreGraphicsOverlay, and the geo elements, graphics and popups as
 * CoreArray collections. The result owns its own handle, which close, dispose or the finalizer
 * release once. The wrappers that the getters return are separate objects with handles of their
 * own.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native result of identifying a graphics overlay.
 */
public class CoreIdentifyGraphicsOverlayResult implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreIdentifyGraphicsOverlayResult() {
    }

    /**
     * Returns null for 0; otherwise the instance takes the handle and destroys it on dispose.
     */
    public static CoreIdentifyGraphicsOverlayResult createCoreIdentifyGraphicsOverlayResultFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreIdentifyGraphicsOverlayResult instance = new CoreIdentifyGraphicsOverlayResult();
        instance.mHandle = handle;
        return instance;
    }

    public CoreError getError() {
        return CoreError.createCoreErrorFromHandle(nativeGetError(getHandle()));
    }

    public CoreArray getGeoElements() {
        return CoreArray.createFromHandle(nativeGetGeoElements(getHandle()));
    }

    public CoreArray getGraphics() {
        return CoreArray.createFromHandle(nativeGetGraphics(getHandle()));
    }

    public CoreGraphicsOverlay getGraphicsOverlay() {
        return CoreGraphicsOverlay.createCoreGraphicsOverlayFromHandle(nativeGetGraphicsOverlay(getHandle()));
    }

    public CoreArray getPopups() {
        return CoreArray.createFromHandle(nativeGetPopups(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // Only the first caller passes compareAndSet, even when calls run concurrently, and a zero
        // handle is never destroyed. The helper is freed and zeroed before the native object, and
        // then the handle is zeroed.
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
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
            // Releases the native result if close or dispose was never called; super.finalize
            // still runs if dispose throws.
            dispose();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    private static native long nativeGetError(long handle);
    private static native long nativeGetGeoElements(long handle);
    private static native long nativeGetGraphics(long handle);
    private static native long nativeGetGraphicsOverlay(long handle);
    private static native long nativeGetPopups(long handle);
}
