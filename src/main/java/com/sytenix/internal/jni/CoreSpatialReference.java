/*
 * Wraps a native spatial reference handle and owns it until dispose, which close and finalize both
 * reach. Instances come from the three constructors, from the static webMercator, WGS84 and
 * fromJSON factories, or from getBaseGeographic. Each query sends the handle to a static native
 * function and converts ints, booleans, UTF-8 byte arrays and handles back into Java values.
 * Equality and hashing are also decided natively, through nativeEquals and nativeGetHash.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native spatial reference handle.
 */
public class CoreSpatialReference implements Closeable, CoreJSONSerializable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    /**
     * Guards dispose so the native destroy runs at most once, even if close and the finalizer
     * race.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreSpatialReference() {
    }

    /**
     * Used by every factory and getter here that returns a spatial reference, so a 0 handle from
     * native code surfaces as null rather than as a wrapper around 0.
     */
    public static CoreSpatialReference createCoreSpatialReferenceFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreSpatialReference instance = new CoreSpatialReference();
        instance.mHandle = handle;
        return instance;
    }

    public CoreSpatialReference(int wkid) {
        mHandle = nativeCreateWithWkid(wkid);
    }

    public CoreSpatialReference(String wkText) {
        mHandle = nativeCreateWithWkText(wkText);
    }

    /**
     * Takes verticalWKID in addition to wkid. Neither value is range-checked here.
     */
    public CoreSpatialReference(int wkid, int verticalWKID) {
        mHandle = nativeCreateWithWkidVerticalWKID(wkid, verticalWKID);
    }

    public static CoreSpatialReference webMercator() {
        // Each call returns a new wrapper around whatever handle nativeWebMercator returns, and
        // closing that wrapper destroys the handle.
        return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeWebMercator());
    }

    public static CoreSpatialReference WGS84() {
        return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeWGS84());
    }

    public CoreSpatialReference getBaseGeographic() {
        return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetBaseGeographic(getHandle()));
    }

    public double getConvergenceAngle(CorePoint point) {
        // A null point is sent as handle 0.
        return nativeGetConvergenceAngle(getHandle(), (point != null ? point.getHandle() : 0));
    }

    public boolean getHasVertical() {
        return nativeGetHasVertical(getHandle());
    }

    public boolean isGeographic() {
        return nativeIsGeographic(getHandle());
    }

    public boolean isPannable() {
        return nativeIsPannable(getHandle());
    }

    public boolean isProjected() {
        return nativeIsProjected(getHandle());
    }

    public CoreUnit getUnit() {
        return CoreUnit.createFromHandle(nativeGetUnit(getHandle()));
    }

    public CoreLinearUnit getVerticalUnit() {
        return CoreLinearUnit.createCoreLinearUnitFromHandle(nativeGetVerticalUnit(getHandle()));
    }

    public int getVerticalWKID() {
        return nativeGetVerticalWKID(getHandle());
    }

    public String getWKText() {
        // Decodes the native bytes as UTF-8 and keeps null as null; toJSON below does the same.
        byte[] bytes = nativeGetWKText(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public int getWKID() {
        return nativeGetWKID(getHandle());
    }

    public static CoreSpatialReference fromJSON(String json) {
        // Returns null when nativeFromJSON yields handle 0.
        return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeFromJSON(json));
    }

    @Override
    public String toJSON() {
        byte[] bytes = nativeToJSON(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    @Override
    public CoreDictionary getUnknownJSON() {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnknownJSON(getHandle()));
    }

    @Override
    public CoreDictionary getUnsupportedJSON() {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnsupportedJSON(getHandle()));
    }

    @Override
    public boolean equals(Object other) {
        // Returns false for null or for any object that is not a CoreSpatialReference. Otherwise
        // nativeEquals decides, rather than a comparison of the two handle numbers in Java.
        return other instanceof CoreSpatialReference && nativeEquals(getHandle(), ((CoreSpatialReference) other).getHandle());
    }

    public long getHash() {
        return nativeGetHash(getHandle());
    }

    @Override
    public int hashCode() {
        // Casts the 64-bit native hash to int, keeping its low 32 bits; a hash of 0x100000005
        // becomes 5.
        return (int) getHash();
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // A second call, or a call on a wrapper whose handle is 0, only leaves the flag set.
        // Otherwise the helper is freed before nativeDestroy and both fields are zeroed, so later
        // getHandle calls return 0.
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

    private static native long nativeCreateWithWkid(int wkid);
    private static native long nativeCreateWithWkText(String wkText);
    private static native long nativeCreateWithWkidVerticalWKID(int wkid, int verticalWKID);
    public static native void nativeDestroy(long handle);
    private static native long nativeWebMercator();
    private static native long nativeWGS84();
    private static native long nativeGetBaseGeographic(long handle);
    private static native double nativeGetConvergenceAngle(long handle, long point);
    private static native boolean nativeGetHasVertical(long handle);
    private static native boolean nativeIsGeographic(long handle);
    private static native boolean nativeIsPannable(long handle);
    private static native boolean nativeIsProjected(long handle);
    private static native long nativeGetUnit(long handle);
    private static native long nativeGetVerticalUnit(long handle);
    private static native int nativeGetVerticalWKID(long handle);
    private static native byte[] nativeGetWKText(long handle);
    private static native int nativeGetWKID(long handle);
    private static native long nativeFromJSON(String json);
    private static native byte[] nativeToJSON(long handle);
    private static native long nativeGetUnknownJSON(long handle);
    private static native long nativeGetUnsupportedJSON(long handle);
    private static native boolean nativeEquals(long handle, long other);
    private static native long nativeGetHash(long handle);
}
