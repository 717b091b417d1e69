/*
 * Owns one native part handle and forwards each edit and query to a static native method keyed by
 * that handle. Points can be added, inserted, replaced and removed by index or as raw coordinates,
 * and segments by index; the part also converts between point and segment indexes. Handles come
 * from the spatial-reference constructor or from createCoreMutablePartFromHandle. Either way,
 * dispose, close or finalization releases the native object once, after which getHandle returns 0.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native part handle.
 */
public class CoreMutablePart implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Native handle; 0 means no native object, either because none was assigned yet or because
     * dispose already ran.
     */
    protected long mHandle;

    /**
     * Helper handle that dispose releases before the native object; this class only reads and
     * clears it and never sets it to a nonzero value.
     */
    protected long mWeakGlobalReferenceHelper;

    /**
     * Flips to true on the first dispose call, so the native destroy runs at most once even if
     * close, dispose and the finalizer race.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Leaves mHandle at 0 for the factory to fill.
     */
    protected CoreMutablePart() {
    }

    /**
     * Adopts an existing handle: returns null for 0, and otherwise a wrapper that destroys the
     * handle when disposed or finalized, so the caller must not destroy it separately.
     */
    public static CoreMutablePart createCoreMutablePartFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreMutablePart instance = new CoreMutablePart();
        instance.mHandle = handle;
        return instance;
    }

    public CoreMutablePart(CoreSpatialReference spatialReference) {
        // A null spatial reference is passed as handle 0.
        mHandle = nativeCreateWithSpatialReference((spatialReference != null ? spatialReference.getHandle() : 0));
    }

    /**
     * The native method's long result is returned unchanged, and a null point is sent as handle 0.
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
     * Each point getter wraps the returned handle in a new CorePoint, so the caller gets a
     * separate wrapper on every call.
     */
    public CorePoint getEndPoint() {
        return CorePoint.createCorePointFromHandle(nativeGetEndPoint(getHandle()));
    }

    /**
     * The mapping between point and segment indexes is computed natively; the int argument comes
     * back as a long index.
     */
    public long getEndPointIndexFromSegmentIndex(int segmentIndex) {
        return nativeGetEndPointIndexFromSegmentIndex(getHandle(), segmentIndex);
    }

    public CorePoint getPoint(int pointIndex) {
        return CorePoint.createCorePointFromHandle(nativeGetPoint(getHandle(), pointIndex));
    }

    public CoreSegment getSegment(int index) {
        return CoreSegment.createCoreSegmentFromHandle(nativeGetSegment(getHandle(), index));
    }

    public long getSegmentIndexFromEndPointIndex(int pointIndex) {
        return nativeGetSegmentIndexFromEndPointIndex(getHandle(), pointIndex);
    }

    public long getSegmentIndexFromStartPointIndex(int pointIndex) {
        return nativeGetSegmentIndexFromStartPointIndex(getHandle(), pointIndex);
    }

    public long getStartPointIndexFromSegmentIndex(int segmentIndex) {
        return nativeGetStartPointIndexFromSegmentIndex(getHandle(), segmentIndex);
    }

    public boolean getHasCurves() {
        return nativeGetHasCurves(getHandle());
    }

    /**
     * The insert, set and add variants that take a CorePoint send null as handle 0; the XY and XYZ
     * variants pass raw coordinates instead.
     */
    public void insertPoint(int pointIndex, CorePoint point) {
        nativeInsertPoint(getHandle(), pointIndex, (point != null ? point.getHandle() : 0));
    }

    public void insertPointXY(int pointIndex, double x, double y) {
        nativeInsertPointXY(getHandle(), pointIndex, x, y);
    }

    public void insertPointXYZ(int pointIndex, double x, double y, double z) {
        nativeInsertPointXYZ(getHandle(), pointIndex, x, y, z);
    }

    /**
     * A null segment is sent as handle 0, as in setSegment.
     */
    public void insertSegment(int index, CoreSegment segment) {
        nativeInsertSegment(getHandle(), index, (segment != null ? segment.getHandle() : 0));
    }

    public boolean isEmpty() {
        return nativeIsEmpty(getHandle());
    }

    /**
     * The count is a long, whereas every index parameter of this class is an int.
     */
    public long getPointCount() {
        return nativeGetPointCount(getHandle());
    }

    public void removeAll() {
        nativeRemoveAll(getHandle());
    }

    public void removePoint(int pointIndex) {
        nativeRemovePoint(getHandle(), pointIndex);
    }

    public void removeSegment(int index) {
        nativeRemoveSegment(getHandle(), index);
    }

    public long getSegmentCount() {
        return nativeGetSegmentCount(getHandle());
    }

    public void setPoint(int pointIndex, CorePoint point) {
        nativeSetPoint(getHandle(), pointIndex, (point != null ? point.getHandle() : 0));
    }

    public void setSegment(int index, CoreSegment segment) {
        nativeSetSegment(getHandle(), index, (segment != null ? segment.getHandle() : 0));
    }

    public CoreSpatialReference getSpatialReference() {
        return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetSpatialReference(getHandle()));
    }

    public CorePoint getStartPoint() {
        return CorePoint.createCorePointFromHandle(nativeGetStartPoint(getHandle()));
    }

    /**
     * Returns 0 once dispose has run.
     */
    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    /**
     * The flag is set before the handle check, so a wrapper whose handle is 0 still counts as
     * disposed. The weak global reference helper is destroyed before the native object. mHandle is
     * then zeroed, so later getHandle calls return 0 instead of a freed handle.
     */
    public void dispose() {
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
        // Disposes objects that were never closed explicitly when the collector finalizes them;
        // the finally block keeps the superclass finalizer running even if dispose throws.
        try {
            dispose();
        } finally {
            super.finalize();
        }
    }

    /**
     * Each native method is static and takes the handle explicitly, so any call made after dispose
     * passes 0.
     */
    private static native long nativeCreateWithSpatialReference(long spatialReference);
    public static native void nativeDestroy(long handle);
    private static native long nativeAddPoint(long handle, long point);
    private static native long nativeAddPointXY(long handle, double x, double y);
    private static native long nativeAddPointXYZ(long handle, double x, double y, double z);
    private static native long nativeGetEndPoint(long handle);
    private static native long nativeGetEndPointIndexFromSegmentIndex(long handle, int segmentIndex);
    private static native long nativeGetPoint(long handle, int pointIndex);
    private static native long nativeGetSegment(long handle, int index);
    private static native long nativeGetSegmentIndexFromEndPointIndex(long handle, int pointIndex);
    private static native long nativeGetSegmentIndexFromStartPointIndex(long handle, int pointIndex);
    private static native long nativeGetStartPointIndexFromSegmentIndex(long handle, int segmentIndex);
    private static native boolean nativeGetHasCurves(long handle);
    private static native void nativeInsertPoint(long handle, int pointIndex, long point);
    private static native void nativeInsertPointXY(long handle, int pointIndex, double x, double y);
    private static native void nativeInsertPointXYZ(long handle, int pointIndex, double x, double y, double z);
    private static native void nativeInsertSegment(long handle, int index, long segment);
    private static native boolean nativeIsEmpty(long handle);
    private static native long nativeGetPointCount(long handle);
    private static native void nativeRemoveAll(long handle);
    private static native void nativeRemovePoint(long handle, int pointIndex);
    private static native void nativeRemoveSegment(long handle, int index);
    private static native long nativeGetSegmentCount(long handle);
    private static native void nativeSetPoint(long handle, int pointIndex, long point);
    private static native void nativeSetSegment(long handle, int index, long segment);
    private static native long nativeGetSpatialReference(long handle);
    private static native long nativeGetStartPoint(long handle);
}
