/*
 * Wraps one native service area polyline. It reads the polyline's geometry, the network locations
 * at its two ends, and the cumulative cost at each end for a named cost attribute. Each getter
 * passes this wrapper's handle to one native call and wraps any returned handle with the matching
 * factory.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native service area polyline handle.
 */
public class CoreServiceAreaPolyline implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreServiceAreaPolyline() {
    }

    /**
     * Zero yields null; otherwise the handle is adopted and destroyed by dispose.
     */
    public static CoreServiceAreaPolyline createCoreServiceAreaPolylineFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreServiceAreaPolyline instance = new CoreServiceAreaPolyline();
        instance.mHandle = handle;
        return instance;
    }

    public double getFromCumulativeCost(String attributeName) {
        // The attribute name goes to native code as a Java string, and the from-end cost comes
        // back as a double.
        return nativeGetFromCumulativeCost(getHandle(), attributeName);
    }

    public CoreNetworkLocation getFromNetworkLocation() {
        // The returned location handle is wrapped by its factory; no reference is kept in this
        // object.
        return CoreNetworkLocation.createCoreNetworkLocationFromHandle(nativeGetFromNetworkLocation(getHandle()));
    }

    public CorePolyline getGeometry() {
        return CorePolyline.createCorePolylineFromHandle(nativeGetGeometry(getHandle()));
    }

    public double getToCumulativeCost(String attributeName) {
        // Same lookup as the from-end cost, but for the to end of the polyline.
        return nativeGetToCumulativeCost(getHandle(), attributeName);
    }

    public CoreNetworkLocation getToNetworkLocation() {
        return CoreNetworkLocation.createCoreNetworkLocationFromHandle(nativeGetToNetworkLocation(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // Only the first dispose passes the flag; the helper is released before the native
        // polyline.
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
    private static native double nativeGetFromCumulativeCost(long handle, String attributeName);
    private static native long nativeGetFromNetworkLocation(long handle);
    private static native long nativeGetGeometry(long handle);
    private static native double nativeGetToCumulativeCost(long handle, String attributeName);
    private static native long nativeGetToNetworkLocation(long handle);
}
