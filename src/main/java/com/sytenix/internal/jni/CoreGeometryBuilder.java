/*
 * Wraps a native geometry builder that accumulates a shape and can turn it into a geometry.
 * createFromHandle reads the builder's native type and chooses the matching subclass factory,
 * falling back to the base class. The read-only accessors report emptiness, Z/M flags, extent and
 * spatial reference of what has been built so far. toGeometry hands the result back through
 * CoreGeometry.createFromHandle, so it comes typed like any other geometry. dispose frees the
 * builder once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native geometry builder handle.
 */
public class CoreGeometryBuilder implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreGeometryBuilder() {
    }

    /**
     * Adopts the handle as a plain CoreGeometryBuilder with no type check. It returns null for 0
     * and is the default branch of createFromHandle.
     */
    public static CoreGeometryBuilder createCoreGeometryBuilderFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreGeometryBuilder instance = new CoreGeometryBuilder();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * Example: a handle whose native code maps to POLYLINEBUILDER is returned as a
     * CorePolylineBuilder. UNKNOWN, or any constant without a case, falls through to the base
     * wrapper. A code that is not in CoreGeometryBuilderType throws from fromValue before a
     * wrapper is made.
     */
    public static CoreGeometryBuilder createFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        switch (CoreGeometryBuilderType.fromValue(CoreGeometryBuilder.nativeGetObjectType(handle))) {
            case POINTBUILDER:
                return CorePointBuilder.createCorePointBuilderFromHandle(handle);
            case MULTIPOINTBUILDER:
                return CoreMultipointBuilder.createCoreMultipointBuilderFromHandle(handle);
            case POLYLINEBUILDER:
                return CorePolylineBuilder.createCorePolylineBuilderFromHandle(handle);
            case POLYGONBUILDER:
                return CorePolygonBuilder.createCorePolygonBuilderFromHandle(handle);
            case ENVELOPEBUILDER:
                return CoreEnvelopeBuilder.createCoreEnvelopeBuilderFromHandle(handle);
            default:
                return createCoreGeometryBuilderFromHandle(handle);
        }
    }

    public CoreGeometryBuilderType getObjectType() {
        return CoreGeometryBuilderType.fromValue(nativeGetObjectType(getHandle()));
    }

    public boolean isEmpty() {
        return nativeIsEmpty(getHandle());
    }

    public boolean getHasZ() {
        return nativeGetHasZ(getHandle());
    }

    public boolean getHasM() {
        return nativeGetHasM(getHandle());
    }

    public CoreEnvelope getExtent() {
        // Each call creates a new CoreEnvelope that owns the returned handle, or returns null for
        // 0.
        return CoreEnvelope.createCoreEnvelopeFromHandle(nativeGetExtent(getHandle()));
    }

    public CoreSpatialReference getSpatialReference() {
        return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetSpatialReference(getHandle()));
    }

    public CoreGeometry toGeometry() {
        // Turns the builder's current state into a separate geometry handle. It is wrapped by its
        // native type, so the returned object's class follows that type, and it is null when the
        // handle is 0.
        return CoreGeometry.createFromHandle(nativeToGeometry(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    /**
     * Lets only the first caller through. It destroys the helper, then the native builder, and
     * leaves mHandle 0.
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
        try {
            dispose();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    /**
     * Static and package-private so createFromHandle can read the type from a raw handle before
     * wrapping it.
     */
    static native int nativeGetObjectType(long handle);
    private static native boolean nativeIsEmpty(long handle);
    private static native boolean nativeGetHasZ(long handle);
    private static native boolean nativeGetHasM(long handle);
    private static native long nativeGetExtent(long handle);
    private static native long nativeGetSpatialReference(long handle);
    private static native long nativeToGeometry(long handle);
}
