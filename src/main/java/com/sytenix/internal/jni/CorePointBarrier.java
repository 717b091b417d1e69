/*
 * Owns one native point barrier handle, made from a point, a native clone, or an adopted handle.
 * Accessors forward to native code: enums travel as ints through fromValue and getValue, the name
 * as UTF-8 bytes one way and a String the other, and added costs are keyed by attribute name.
 * close, dispose and the finalizer share one atomic guard, so the handle is destroyed at most
 * once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native point barrier handle.
 */
public class CorePointBarrier implements Closeable {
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
     * Set by the first dispose call even when the handle is 0; after that, dispose does nothing.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CorePointBarrier() {
    }

    /**
     * Adopts a handle without creating a native object; 0 gives null.
     */
    public static CorePointBarrier createCorePointBarrierFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CorePointBarrier instance = new CorePointBarrier();
        instance.mHandle = handle;
        return instance;
    }

    public CorePointBarrier(CorePoint point) {
        // A null point is sent to native code as handle 0.
        mHandle = nativeCreate((point != null ? point.getHandle() : 0));
    }

    @Override
    public CorePointBarrier clone() {
        // Wraps a native copy, so the clone gets its own handle and must be disposed on its own; a
        // 0 from native code gives null.
        return CorePointBarrier.createCorePointBarrierFromHandle(nativeClone(getHandle()));
    }

    public double getAddedCost(String attributeName) {
        // Reads the cost stored under attributeName, the same key setAddedCost writes.
        return nativeGetAddedCost(getHandle(), attributeName);
    }

    public int getBarrierId() {
        return nativeGetBarrierId(getHandle());
    }

    public void setBarrierId(int value) {
        nativeSetBarrierId(getHandle(), value);
    }

    public CoreCurbApproach getCurbApproach() {
        return CoreCurbApproach.fromValue(nativeGetCurbApproach(getHandle()));
    }

    public void setCurbApproach(CoreCurbApproach value) {
        // value must not be null, since getValue() is called on it.
        nativeSetCurbApproach(getHandle(), value.getValue());
    }

    public CorePoint getGeometry() {
        return CorePoint.createCorePointFromHandle(nativeGetGeometry(getHandle()));
    }

    public void setGeometry(CorePoint value) {
        nativeSetGeometry(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreLocationStatus getLocationStatus() {
        return CoreLocationStatus.fromValue(nativeGetLocationStatus(getHandle()));
    }

    public String getName() {
        byte[] bytes = nativeGetName(getHandle());
        // A null byte array from native code gives a null name, not an empty string.
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setName(String value) {
        nativeSetName(getHandle(), value);
    }

    public CoreBarrierType getType() {
        return CoreBarrierType.fromValue(nativeGetType(getHandle()));
    }

    public void setType(CoreBarrierType value) {
        // value must not be null, since getValue() is called on it.
        nativeSetType(getHandle(), value.getValue());
    }

    public void setAddedCost(String attributeName, double addedCost) {
        nativeSetAddedCost(getHandle(), attributeName, addedCost);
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
        // stays disposed and never destroys anything later.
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
            // Reaching the finalizer after an explicit dispose or close is a no-op thanks to the
            // guard; super.finalize() runs either way.
            dispose();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    private static native long nativeCreate(long point);
    private static native long nativeClone(long handle);
    private static native double nativeGetAddedCost(long handle, String attributeName);
    private static native int nativeGetBarrierId(long handle);
    private static native void nativeSetBarrierId(long handle, int value);
    private static native int nativeGetCurbApproach(long handle);
    private static native void nativeSetCurbApproach(long handle, int value);
    private static native long nativeGetGeometry(long handle);
    private static native void nativeSetGeometry(long handle, long value);
    private static native int nativeGetLocationStatus(long handle);
    private static native byte[] nativeGetName(long handle);
    private static native void nativeSetName(long handle, String value);
    private static native int nativeGetType(long handle);
    private static native void nativeSetType(long handle, int value);
    private static native void nativeSetAddedCost(long handle, String attributeName, double addedCost);
}
