/*
 * Owns one native point collection handle and forwards adds, inserts, replacements, removals,
 * lookups and size queries to static native methods keyed by it. Points enter either as CorePoint
 * wrappers, which are reduced to their handles, or as raw XY or XYZ coordinates. Whole
 * collections, mutable or immutable, can be appended. Returned points are wrapped in new CorePoint
 * objects, and the native object is released once, by dispose, close or finalization.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native point collection handle.
 */
public class CoreMutablePointCollection implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Native handle; it is 0 before the factory assigns one and after dispose.
     */
    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    /**
     * compareAndSet on this flag lets only the first dispose call do any work.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreMutablePointCollection() {
    }

    /**
     * Returns null for 0. Otherwise the new wrapper holds the handle and destroys it on dispose or
     * finalization, so the handle must not be destroyed elsewhere too.
     */
    public static CoreMutablePointCollection createCoreMutablePointCollectionFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreMutablePointCollection instance = new CoreMutablePointCollection();
        instance.mHandle = handle;
        return instance;
    }

    public CoreMutablePointCollection(CoreSpatialReference spatialReference) {
        // A null spatial reference reaches native code as handle 0.
        mHandle = nativeCreateWithSpatialReference((spatialReference != null ? spatialReference.getHandle() : 0));
    }

    /**
     * Returns the native long result unchanged; a null point is sent as 0.
     */
    public long addPoint(CorePoint point) {
        return nativeAddPoint(getHandle(), (point != null ? point.getHandle() : 0));
    }

    public long addPointXY(double x, double y) {
        return nativeAddPointXY(getHandle(), x, y);
    }

    public long addPointXYZ(double x, double y, double z) {
        return nativeAddPointXYZ(getHandle(), x, y, z);
    }

    /**
     * Appends from another mutable collection by handle, and null is sent as 0. The Java code
     * leaves the other collection's wrapper and handle untouched.
     */
    public void addPoints(CoreMutablePointCollection points) {
        nativeAddPoints(getHandle(), (points != null ? points.getHandle() : 0));
    }

    /**
     * Works like addPoints, but takes an immutable collection's handle.
     */
    public void addPointsFromImmutable(CoreImmutablePointCollection points) {
        nativeAddPointsFromImmutable(getHandle(), (points != null ? points.getHandle() : 0));
    }

    /**
     * Builds a new CorePoint wrapper from the returned handle on each call.
     */
    public CorePoint getPoint(int index) {
        return CorePoint.createCorePointFromHandle(nativeGetPoint(getHandle(), index));
    }

    public long getSize() {
        return nativeGetSize(getHandle());
    }

    public CoreSpatialReference getSpatialReference() {
        return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetSpatialReference(getHandle()));
    }

    /**
     * A null point is looked up as handle 0, and the result is the native long as returned.
     */
    public long indexOf(CorePoint point) {
        return nativeIndexOf(getHandle(), (point != null ? point.getHandle() : 0));
    }

    public void insertPoint(int index, CorePoint point) {
        nativeInsertPoint(getHandle(), index, (point != null ? point.getHandle() : 0));
    }

    public void insertPointXY(int index, double x, double y) {
        nativeInsertPointXY(getHandle(), index, x, y);
    }

    public void insertPointXYZ(int index, double x, double y, double z) {
        nativeInsertPointXYZ(getHandle(), index, x, y, z);
    }

    public boolean isEmpty() {
        return nativeIsEmpty(getHandle());
    }

    public void removeAll() {
        nativeRemoveAll(getHandle());
    }

    public void removePoint(int index) {
        nativeRemovePoint(getHandle(), index);
    }

    /**
     * Replaces the point at the index with the given point's handle, or with 0 for null.
     */
    public void setPoint(int index, CorePoint point) {
        nativeSetPoint(getHandle(), index, (point != null ? point.getHandle() : 0));
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // The flag is set before the handle is checked, so the native destroy runs at most once;
        // the helper is released first and mHandle ends at 0.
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
        // Releases a collection that was never closed explicitly; super.finalize still runs if
        // dispose throws.
        try {
            dispose();
        } finally {
            super.finalize();
        }
    }

    private static native long nativeCreateWithSpatialReference(long spatialReference);
    public static native void nativeDestroy(long handle);
    private static native long nativeAddPoint(long handle, long point);
    private static native long nativeAddPointXY(long handle, double x, double y);
    private static native long nativeAddPointXYZ(long handle, double x, double y, double z);
    private static native void nativeAddPoints(long handle, long points);
    private static native void nativeAddPointsFromImmutable(long handle, long points);
    private static native long nativeGetPoint(long handle, int index);
    private static native long nativeGetSize(long handle);
    private static native long nativeGetSpatialReference(long handle);
    private static native long nativeIndexOf(long handle, long point);
    private static native void nativeInsertPoint(long handle, int index, long point);
    private static native void nativeInsertPointXY(long handle, int index, double x, double y);
    private static native void nativeInsertPointXYZ(long handle, int index, double x, double y, double z);
    private static native boolean nativeIsEmpty(long handle);
    private static native void nativeRemoveAll(long handle);
    private static native void nativeRemovePoint(long handle, int index);
    private static native void nativeSetPoint(long handle, int index, long point);
}
