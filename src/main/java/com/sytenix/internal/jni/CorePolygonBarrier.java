/*
 * Owns one native polygon barrier handle, made from a polygon, a native clone, or an adopted
 * handle. Accessors forward to native code: barrier id, geometry, name as UTF-8 bytes, type as an
 * enum int, and a cost scale factor keyed by attribute name. close, dispose and the finalizer
 * share one atomic guard, so the handle is destroyed at most once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native polygon barrier handle.
 */
public class CorePolygonBarrier implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Native handle; 0 after disposal, or when none was set.
     */
    protected long mHandle;

    /**
     * Released in dispose when nonzero, before the barrier handle itself.
     */
    protected long mWeakGlobalReferenceHelper;

    /**
     * Set by the first dispose call, even when the handle is 0.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CorePolygonBarrier() {
    }

    /**
     * Adopts a handle without creating a native object; 0 gives null.
     */
    public static CorePolygonBarrier createCorePolygonBarrierFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CorePolygonBarrier instance = new CorePolygonBarrier();
        instance.mHandle = handle;
        return instance;
    }

    public CorePolygonBarrier(CorePolygon polygon) {
        // A null polygon is sent to native code as handle 0.
        mHandle = nativeCreate((polygon != null ? polygon.getHandle() : 0));
    }

    @Override
    public CorePolygonBarrier clone() {
        // Wraps a native copy with its own handle, which needs its own disposal; a 0 gives null.
        return CorePolygonBarrier.createCorePolygonBarrierFromHandle(nativeClone(getHandle()));
    }

    public int getBarrierId() {
        return nativeGetBarrierId(getHandle());
    }

    public void setBarrierId(int value) {
        nativeSetBarrierId(getHandle(), value);
    }

    public CorePolygon getGeometry() {
        return CorePolygon.createCorePolygonFromHandle(nativeGetGeometry(getHandle()));
    }

    public void setGeometry(CorePolygon value) {
        nativeSetGeometry(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public String getName() {
        byte[] bytes = nativeGetName(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setName(String value) {
        nativeSetName(getHandle(), value);
    }

    public double getScaleFactorForCost(String attributeName) {
        // Reads the scale factor stored under attributeName, the same key setScaleFactorForCost
        // writes.
        return nativeGetScaleFactorForCost(getHandle(), attributeName);
    }

    public CoreBarrierType getType() {
        return CoreBarrierType.fromValue(nativeGetType(getHandle()));
    }

    public void setType(CoreBarrierType value) {
        // value must not be null, since getValue() is called on it.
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
        // The flag is flipped before the handle check, so a barrier disposed while its handle is 0
        // never destroys anything later.
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
            if (mWeakGlobalReferenceHelper != 0) {
                JniHelper.destroyWeakGlobalReferenceHelper(mWeakGlobalReferenceHelper);
                mWeakGlobalReferenceHelper = 0;
            }
            nativeDestroy(mHandle);
            // Zeroed so getHandle() returns 0 once the native object is gone.
            mHandle = 0;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // A no-op if dispose or close already ran; super.finalize() runs either way.
            dispose();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    private static native long nativeCreate(long polygon);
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
