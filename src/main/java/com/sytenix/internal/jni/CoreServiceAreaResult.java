/*
 * Wraps one native service area solve result. Every collection getter returns a CoreArray built
 * from a native array handle. Facilities, messages, and the point, polyline and polygon barriers
 * cover the whole result, while result polygons and polylines are fetched per facility index.
 * Nothing is cached, so each call goes to native code again and yields a fresh wrapper around
 * whatever handle it returns.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native service area result handle.
 */
public class CoreServiceAreaResult implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreServiceAreaResult() {
    }

    /**
     * Zero gives null; any other handle is adopted and destroyed by this wrapper's dispose.
     */
    public static CoreServiceAreaResult createCoreServiceAreaResultFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreServiceAreaResult instance = new CoreServiceAreaResult();
        instance.mHandle = handle;
        return instance;
    }

    public CoreArray getFacilities() {
        // The array handle is turned into a wrapper by CoreArray's factory.
        return CoreArray.createFromHandle(nativeGetFacilities(getHandle()));
    }

    public CoreArray getMessages() {
        return CoreArray.createFromHandle(nativeGetMessages(getHandle()));
    }

    public CoreArray getPointBarriers() {
        return CoreArray.createFromHandle(nativeGetPointBarriers(getHandle()));
    }

    public CoreArray getPolygonBarriers() {
        return CoreArray.createFromHandle(nativeGetPolygonBarriers(getHandle()));
    }

    public CoreArray getPolylineBarriers() {
        return CoreArray.createFromHandle(nativeGetPolylineBarriers(getHandle()));
    }

    public CoreArray getResultPolygons(int facilityIndex) {
        // facilityIndex goes to native code unchecked, so range handling is left to the native
        // call.
        return CoreArray.createFromHandle(nativeGetResultPolygons(getHandle(), facilityIndex));
    }

    public CoreArray getResultPolylines(int facilityIndex) {
        // Same per-facility lookup as getResultPolygons, returning polylines instead.
        return CoreArray.createFromHandle(nativeGetResultPolylines(getHandle(), facilityIndex));
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // The atomic flag lets one caller through; the helper is released, then the native result,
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
            dispose();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    private static native long nativeGetFacilities(long handle);
    private static native long nativeGetMessages(long handle);
    private static native long nativeGetPointBarriers(long handle);
    private static native long nativeGetPolygonBarriers(long handle);
    private static native long nativeGetPolylineBarriers(long handle);
    private static native long nativeGetResultPolygons(long handle, int facilityIndex);
    private static native long nativeGetResultPolylines(long handle, int facilityIndex);
}
