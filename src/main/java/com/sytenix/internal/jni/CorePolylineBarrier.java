/*
 * Wraps one native polyline barrier, reading and writing its id, geometry, name, type and
 * per-attribute cost scale factors through static native calls keyed by the handle. Instances come
 * from one of two paths. The public constructor asks the native side to build a barrier from a
 * polyline, while the factory adopts a handle created elsewhere. The handle is released once by
 * dispose, which is reached directly, through close or from finalization. After disposal every
 * call passes a handle of 0.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native polyline barrier handle.
 */
public class CorePolylineBarrier implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    /**
     * Starts at 0; when it is nonzero at disposal, it is released through JniHelper before the
     * native barrier is destroyed.
     */
    protected long mWeakGlobalReferenceHelper;

    /**
     * Guards dispose so the native object is destroyed at most once, even when close, dispose and
     * the finalizer overlap.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CorePolylineBarrier() {
    }

    public static CorePolylineBarrier createCorePolylineBarrierFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CorePolylineBarrier instance = new CorePolylineBarrier();
        instance.mHandle = handle;
        return instance;
    }

    public CorePolylineBarrier(CorePolyline polyline) {
        mHandle = nativeCreate((polyline != null ? polyline.getHandle() : 0));
    }

    @Override
    public CorePolylineBarrier clone() {
        // Produces an independent native copy with its own handle, so the clone must be disposed
        // separately; a 0 result from the native side yields null.
        return CorePolylineBarrier.createCorePolylineBarrierFromHandle(nativeClone(getHandle()));
    }

    public int getBarrierId() {
        return nativeGetBarrierId(getHandle());
    }

    public void setBarrierId(int value) {
        nativeSetBarrierId(getHandle(), value);
    }

    public CorePolyline getGeometry() {
        return CorePolyline.createCorePolylineFromHandle(nativeGetGeometry(getHandle()));
    }

    public void setGeometry(CorePolyline value) {
        nativeSetGeometry(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public String getName() {
        byte[] bytes = nativeGetName(getHandle());
        // The native side returns UTF-8 bytes; a null array maps to null rather than to an empty
        // string.
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setName(String value) {
        nativeSetName(getHandle(), value);
    }

    public double getScaleFactorForCost(String attributeName) {
        return nativeGetScaleFactorForCost(getHandle(), attributeName);
    }

    public CoreBarrierType getType() {
        return CoreBarrierType.fromValue(nativeGetType(getHandle()));
    }

    public void setType(CoreBarrierType value) {
        // A null value throws NullPointerException before any native call is made.
        nativeSetType(getHandle(), value.getValue());
    }

    public void setScaleFactorForCost(String attributeName, double scaleFactor) {
        nativeSetScaleFactorForCost(getHandle(), attributeName, scaleFactor);
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // The flag is set even when the handle is already 0, so every later call does nothing
        // either way.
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
            dispose();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    private static native long nativeCreate(long polyline);
    private static native long nativeClone(long handle);
    private static native int nativeGetBarrierId(long handle);
    private static native void nativeSetBarrierId(long handle, int value);
    private static native long nativeGetGeometry(long handle);
    private static native void nativeSetGeometry(long handle, long value);
    private static native byte[] nativeGetName(long handle);
    private static native void nativeSetName(long handle, String value);
    private static native double nativeGetScaleFactorForCost(long handle, String attributeName);
    private static native int nativeGetType(long handle);
    private static native void nativeSetType(long handle, int value);
    private static native void nativeSetScaleFactorForCost(long handle, String attributeName, double scaleFactor);
}
