/*
 * Exposes only queries on one native geometry part: its points and segments, index lookups between
 * the two, curve and emptiness flags, and its spatial reference. Every method passes the owned
 * handle to a native call and, for object results, hands the returned handle to the matching
 * wrapper factory. close, dispose and finalize destroy the handle at most once, and there are no
 * callbacks to unregister.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native read-only part handle.
 */
public class CoreImmutablePart implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Owned native handle; zero means none or already disposed.
     */
    protected long mHandle;

    /**
     * Helper handle, freed on dispose if non-zero; nothing in this class ever sets it.
     */
    protected long mWeakGlobalReferenceHelper;

    /**
     * Ensures that close, dispose and finalize together release the handle at most once.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreImmutablePart() {
    }

    /**
     * Zero yields null; otherwise the wrapper takes ownership and will destroy the handle on
     * dispose.
     */
    public static CoreImmutablePart createCoreImmutablePartFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreImmutablePart instance = new CoreImmutablePart();
        instance.mHandle = handle;
        return instance;
    }

    public CorePoint getEndPoint() {
        return CorePoint.createCorePointFromHandle(nativeGetEndPoint(getHandle()));
    }

    public long getEndPointIndexFromSegmentIndex(int segmentIndex) {
        // Takes an int segment index but returns a long, the same width the count methods use.
        return nativeGetEndPointIndexFromSegmentIndex(getHandle(), segmentIndex);
    }

    public boolean getHasCurves() {
        return nativeGetHasCurves(getHandle());
    }

    public CorePoint getPoint(int pointIndex) {
        // pointIndex is an int, so this method reaches only indexes up to Integer.MAX_VALUE, while
        // getPointCount returns a long.
        return CorePoint.createCorePointFromHandle(nativeGetPoint(getHandle(), pointIndex));
    }

    public long getPointCount() {
        return nativeGetPointCount(getHandle());
    }

    public CoreSegment getSegment(int index) {
        // As with points, the segment index is an int while getSegmentCount returns a long.
        return CoreSegment.createCoreSegmentFromHandle(nativeGetSegment(getHandle(), index));
    }

    public long getSegmentCount() {
        return nativeGetSegmentCount(getHandle());
    }

    public long getSegmentIndexFromEndPointIndex(int pointIndex) {
        // The end-point and start-point lookups are separate native calls.
        return nativeGetSegmentIndexFromEndPointIndex(getHandle(), pointIndex);
    }

    public long getSegmentIndexFromStartPointIndex(int pointIndex) {
        return nativeGetSegmentIndexFromStartPointIndex(getHandle(), pointIndex);
    }

    public CoreSpatialReference getSpatialReference() {
        return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetSpatialReference(getHandle()));
    }

    public CorePoint getStartPoint() {
        return CorePoint.createCorePointFromHandle(nativeGetStartPoint(getHandle()));
    }

    public long getStartPointIndexFromSegmentIndex(int segmentIndex) {
        return nativeGetStartPointIndexFromSegmentIndex(getHandle(), segmentIndex);
    }

    public boolean isEmpty() {
        // Emptiness comes from native code, not from checking the counts here.
        return nativeIsEmpty(getHandle());
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // Only the first caller continues; the helper, if any, is freed before the handle.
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
    private static native long nativeGetEndPoint(long handle);
    private static native long nativeGetEndPointIndexFromSegmentIndex(long handle, int segmentIndex);
    private static native boolean nativeGetHasCurves(long handle);
    private static native long nativeGetPoint(long handle, int pointIndex);
    private static native long nativeGetPointCount(long handle);
    private static native long nativeGetSegment(long handle, int index);
    private static native long nativeGetSegmentCount(long handle);
    private static native long nativeGetSegmentIndexFromEndPointIndex(long handle, int pointIndex);
    private static native long nativeGetSegmentIndexFromStartPointIndex(long handle, int pointIndex);
    private static native long nativeGetSpatialReference(long handle);
    private static native long nativeGetStartPoint(long handle);
    private static native long nativeGetStartPointIndexFromSegmentIndex(long handle, int segmentIndex);
    private static native boolean nativeIsEmpty(long handle);
}
