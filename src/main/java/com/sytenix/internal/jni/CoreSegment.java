/*
 * Wraps one native segment handle. Factories turn a raw handle into a Java object, getters pass
 * that handle to one native call each and wrap what comes back, and dispose releases the handle
 * once. createFromHandle asks native code for the segment's type code and picks the matching
 * subtype factory, so callers get the most specific wrapper. The class initializer runs the
 * environment initialization before any method of the class can run.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native segment handle.
 */
public class CoreSegment implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Native handle owned by this wrapper. Zero means there is none or it was already disposed,
     * and dispose resets it to zero.
     */
    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    /**
     * Flipped once by the first dispose call, so repeated or concurrent close and finalize calls
     * destroy the handle only once.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreSegment() {
    }

    /**
     * A zero handle yields null with no native call. Any other handle is adopted as a plain
     * segment, and this wrapper's dispose will destroy it.
     */
    public static CoreSegment createCoreSegmentFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreSegment instance = new CoreSegment();
        instance.mHandle = handle;
        return instance;
    }

    public static CoreSegment createFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        // Example: a type code of 2 maps to LINESEGMENT and the line-segment factory, and UNKNOWN
        // (-1) falls to the default branch. A code outside the enum makes fromValue throw before
        // any wrapper exists.
        switch (CoreSegmentType.fromValue(CoreSegment.nativeGetObjectType(handle))) {
            case LINESEGMENT:
                return CoreLineSegment.createCoreLineSegmentFromHandle(handle);
            case CUBICBEZIERSEGMENT:
                return CoreCubicBezierSegment.createCoreCubicBezierSegmentFromHandle(handle);
            case ELLIPTICARCSEGMENT:
                return CoreEllipticArcSegment.createCoreEllipticArcSegmentFromHandle(handle);
            default:
                return createCoreSegmentFromHandle(handle);
        }
    }

    public CoreSegmentType getObjectType() {
        return CoreSegmentType.fromValue(nativeGetObjectType(getHandle()));
    }

    public CorePoint getStartPoint() {
        return CorePoint.createCorePointFromHandle(nativeGetStartPoint(getHandle()));
    }

    public CorePoint getEndPoint() {
        return CorePoint.createCorePointFromHandle(nativeGetEndPoint(getHandle()));
    }

    public long getHash() {
        return nativeGetHash(getHandle());
    }

    public boolean isClosed() {
        return nativeIsClosed(getHandle());
    }

    public boolean isCurve() {
        return nativeIsCurve(getHandle());
    }

    public CoreSpatialReference getSpatialReference() {
        return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetSpatialReference(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // With a zero handle the object is still marked disposed, but native destruction is
        // skipped. A weak-global helper, when set, is released before the native object.
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
            if (mWeakGlobalReferenceHelper != 0) {
                JniHelper.destroyWeakGlobalReferenceHelper(mWeakGlobalReferenceHelper);
                mWeakGlobalReferenceHelper = 0;
            }
            nativeDestroy(mHandle);
            mHandle = 0;
        }
    }

    /**
     * Releases the handle at garbage collection if close was never called. The disposed flag keeps
     * this from destroying the handle a second time.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    static native int nativeGetObjectType(long handle);
    private static native long nativeGetStartPoint(long handle);
    private static native long nativeGetEndPoint(long handle);
    private static native long nativeGetHash(long handle);
    private static native boolean nativeIsClosed(long handle);
    private static native boolean nativeIsCurve(long handle);
    private static native long nativeGetSpatialReference(long handle);
}
