/*
 * Wraps a native geometry and reads its type, spatial reference, extent, emptiness, Z and M flags,
 * JSON form and hash through the handle. createFromHandle asks the native side for the object type
 * before choosing a wrapper class. As a result, fromJSON and the builder and editor classes that
 * route through it return a CorePoint, CorePolygon and so on instead of the base class. equals and
 * hashCode are delegated to the native object, so two distinct wrappers can compare equal. dispose
 * releases the handle once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native geometry handle; createFromHandle wraps it in the class of its geometry type.
 */
public class CoreGeometry implements Closeable, CoreJSONSerializable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Handle of the wrapped native geometry. It is 0 before the factory sets it and after dispose.
     */
    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreGeometry() {
    }

    /**
     * Wraps the handle as a plain CoreGeometry whatever its type. It serves as the fallback branch
     * of createFromHandle.
     */
    public static CoreGeometry createCoreGeometryFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreGeometry instance = new CoreGeometry();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * Example: a handle whose native type code maps to POLYGON comes back from
     * createCorePolygonFromHandle as a CorePolygon. A type with no case here gets a base
     * CoreGeometry. The type is read from the raw handle before any wrapper exists, which is why
     * the static nativeGetObjectType is used.
     */
    public static CoreGeometry createFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        // The native int code must map to a CoreGeometryType constant before the switch can choose
        // a branch.
        switch (CoreGeometryType.fromValue(CoreGeometry.nativeGetObjectType(handle))) {
            case POINT:
                return CorePoint.createCorePointFromHandle(handle);
            case ENVELOPE:
                return CoreEnvelope.createCoreEnvelopeFromHandle(handle);
            case POLYLINE:
                return CorePolyline.createCorePolylineFromHandle(handle);
            case POLYGON:
                return CorePolygon.createCorePolygonFromHandle(handle);
            case MULTIPOINT:
                return CoreMultipoint.createCoreMultipointFromHandle(handle);
            default:
                return createCoreGeometryFromHandle(handle);
        }
    }

    public CoreGeometryType getObjectType() {
        return CoreGeometryType.fromValue(nativeGetObjectType(getHandle()));
    }

    public CoreSpatialReference getSpatialReference() {
        return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetSpatialReference(getHandle()));
    }

    public CoreEnvelope getExtent() {
        return CoreEnvelope.createCoreEnvelopeFromHandle(nativeGetExtent(getHandle()));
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

    public static CoreGeometry fromJSON(String json, CoreSpatialReference spatialReference) {
        // A null spatial reference is sent as 0. The parsed handle goes through createFromHandle,
        // so the result's class follows the parsed type, and a 0 handle gives null.
        return CoreGeometry.createFromHandle(nativeFromJSON(json, (spatialReference != null ? spatialReference.getHandle() : 0)));
    }

    public static CoreGeometry fromJSON(String json) {
        // Calls the one-argument native overload, which receives no spatial reference argument at
        // all.
        return CoreGeometry.createFromHandle(nativeFromJSON(json));
    }

    @Override
    public String toJSON() {
        // The native side returns the JSON as a byte array, which is decoded as UTF-8. A null
        // array gives a null String rather than an exception.
        byte[] bytes = nativeToJSON(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    @Override
    public CoreDictionary getUnknownJSON() {
        // Each call returns a new dictionary wrapper, or null when the native handle is 0.
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnknownJSON(getHandle()));
    }

    @Override
    public CoreDictionary getUnsupportedJSON() {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnsupportedJSON(getHandle()));
    }

    @Override
    public boolean equals(Object other) {
        // False for null and for non-geometries, since instanceof fails. Otherwise the native
        // comparison of the two handles decides, so wrapper identity does not matter.
        return other instanceof CoreGeometry && nativeEquals(getHandle(), ((CoreGeometry) other).getHandle());
    }

    public long getHash() {
        return nativeGetHash(getHandle());
    }

    @Override
    public int hashCode() {
        // The narrowing cast keeps only the low 32 bits of the native hash. For example,
        // 0x100000005L becomes 5.
        return (int) getHash();
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    /**
     * The first call destroys the helper if one exists, then the native geometry, and zeroes
     * mHandle. Later calls and a wrapper with handle 0 do nothing but set the flag.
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
     * Package-private and static so createFromHandle can read the type from a raw handle.
     */
    static native int nativeGetObjectType(long handle);
    private static native long nativeGetSpatialReference(long handle);
    private static native long nativeGetExtent(long handle);
    private static native boolean nativeIsEmpty(long handle);
    private static native boolean nativeGetHasZ(long handle);
    private static native boolean nativeGetHasM(long handle);
    private static native long nativeFromJSON(String json, long spatialReference);
    private static native long nativeFromJSON(String json);
    private static native byte[] nativeToJSON(long handle);
    private static native long nativeGetUnknownJSON(long handle);
    private static native long nativeGetUnsupportedJSON(long handle);
    private static native boolean nativeEquals(long handle, long other);
    private static native long nativeGetHash(long handle);
}
