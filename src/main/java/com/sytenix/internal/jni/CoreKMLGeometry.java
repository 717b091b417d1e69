/*
 * Wraps a native KML geometry handle. Reads such as altitude mode, geometry, type and the extrude
 * and tessellate flags all forward the handle to static native calls. createFromHandle asks the
 * native side for the object type and builds the matching subclass, so callers get a model,
 * multi-geometry, multi-track or track wrapper where one applies. Disposal runs at most once,
 * through close, dispose or finalization. It releases the weak-reference helper first and then the
 * native handle, and leaves mHandle at 0.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native KML geometry handle; createFromHandle wraps it in the class of its geometry object type.
 */
public class CoreKMLGeometry implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    /**
     * Helper value from JniHelper, or 0 when none exists; dispose destroys it when it is nonzero.
     */
    protected long mWeakGlobalReferenceHelper;

    /**
     * Guards dispose so that concurrent or repeated calls release the native handle only once.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreKMLGeometry() {
    }

    public static CoreKMLGeometry createCoreKMLGeometryFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        // Uses the protected constructor, which allocates nothing, so the handle is adopted
        // without a spare native object.
        CoreKMLGeometry instance = new CoreKMLGeometry();
        instance.mHandle = handle;
        return instance;
    }

    public static CoreKMLGeometry createFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        // For example, a native object type of 2 maps to KMLMULTIGEOMETRY and yields a
        // CoreKMLMultiGeometry. Types 0 (KMLGEOMETRY) and -1 (UNKNOWN) fall to the plain wrapper.
        // A code outside -1..4 throws UnsupportedOperationException from fromValue.
        switch (CoreKMLGeometryObjectType.fromValue(CoreKMLGeometry.nativeGetObjectType(handle))) {
            case KMLMODEL:
                return CoreKMLModel.createCoreKMLModelFromHandle(handle);
            case KMLMULTIGEOMETRY:
                return CoreKMLMultiGeometry.createCoreKMLMultiGeometryFromHandle(handle);
            case KMLMULTITRACK:
                return CoreKMLMultiTrack.createCoreKMLMultiTrackFromHandle(handle);
            case KMLTRACK:
                return CoreKMLTrack.createCoreKMLTrackFromHandle(handle);
            default:
                return createCoreKMLGeometryFromHandle(handle);
        }
    }

    public CoreKMLGeometry(CoreGeometry geometry, CoreKMLAltitudeMode altitudeMode, boolean isExtruded, boolean isTessellated) {
        // A null geometry is passed as handle 0, but a null altitudeMode throws
        // NullPointerException before the native call.
        mHandle = nativeCreateWithGeometryAltitudeModeIsExtrudedIsTessellated((geometry != null ? geometry.getHandle() : 0), altitudeMode.getValue(), isExtruded, isTessellated);
    }

    public CoreKMLAltitudeMode getAltitudeMode() {
        return CoreKMLAltitudeMode.fromValue(nativeGetAltitudeMode(getHandle()));
    }

    public CoreGeometry getGeometry() {
        return CoreGeometry.createFromHandle(nativeGetGeometry(getHandle()));
    }

    public CoreKMLGeometryObjectType getObjectType() {
        return CoreKMLGeometryObjectType.fromValue(nativeGetObjectType(getHandle()));
    }

    public CoreKMLGeometryType getType() {
        return CoreKMLGeometryType.fromValue(nativeGetType(getHandle()));
    }

    public boolean isExtruded() {
        return nativeIsExtruded(getHandle());
    }

    public boolean isTessellated() {
        return nativeIsTessellated(getHandle());
    }

    @Override
    public boolean equals(Object other) {
        // Equality is decided natively on the two handles, not by comparing Java references or
        // handle numbers.
        return other instanceof CoreKMLGeometry && nativeEquals(getHandle(), ((CoreKMLGeometry) other).getHandle());
    }

    public long hash() {
        return nativeHash(getHandle());
    }

    @Override
    public int hashCode() {
        // Keeps only the low 32 bits of the native hash; for example, 0x100000005 becomes 5.
        return (int) hash();
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // Only the first caller wins compareAndSet. A wrapper whose handle is already 0 is marked
        // disposed without any native call.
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
    private static native long nativeCreateWithGeometryAltitudeModeIsExtrudedIsTessellated(long geometry, int altitudeMode, boolean isExtruded, boolean isTessellated);
    private static native int nativeGetAltitudeMode(long handle);
    private static native long nativeGetGeometry(long handle);
    /**
     * Package-visible so the static factory can read the type of a raw handle before any wrapper
     * exists.
     */
    static native int nativeGetObjectType(long handle);
    private static native int nativeGetType(long handle);
    private static native boolean nativeIsExtruded(long handle);
    private static native boolean nativeIsTessellated(long handle);
    private static native boolean nativeEquals(long handle, long other);
    private static native long nativeHash(long handle);
}
