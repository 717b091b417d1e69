/*
 * Wraps a native viewpoint, made of a rotation plus either a center with scale or a target
 * geometry, as reported by its type. The static factories build the native object from a center,
 * an extent, latitude and longitude, or JSON text. Each one goes through
 * createCoreViewpointFromHandle, so a native result of 0 becomes null instead of a wrapper.
 * Accessors read rotation, scale, geometry and type through the handle, and JSON output arrives as
 * UTF-8 bytes. dispose frees any weak reference helper and then the viewpoint, once only.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native viewpoint handle.
 */
public class CoreViewpoint implements Closeable, CoreJSONSerializable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreViewpoint() {
    }

    /**
     * Adopts a native handle as its owner; 0 yields null.
     */
    public static CoreViewpoint createCoreViewpointFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreViewpoint instance = new CoreViewpoint();
        instance.mHandle = handle;
        return instance;
    }

    public static CoreViewpoint createWithCenterScaleRotation(CorePoint center, double scale, double rotation) {
        // A null center is passed as handle 0, and a 0 result from native code comes back as null
        // rather than as a wrapper.
        return CoreViewpoint.createCoreViewpointFromHandle(nativeCreateWithCenterScaleRotation((center != null ? center.getHandle() : 0), scale, rotation));
    }

    public static CoreViewpoint createWithTargetExtentRotation(CoreGeometry targetExtent, double rotation) {
        return CoreViewpoint.createCoreViewpointFromHandle(nativeCreateWithTargetExtentRotation((targetExtent != null ? targetExtent.getHandle() : 0), rotation));
    }

    public static CoreViewpoint createWithLatLongScale(double latitude, double longitude, double scale) {
        return CoreViewpoint.createCoreViewpointFromHandle(nativeCreateWithLatLongScale(latitude, longitude, scale));
    }

    public double getRotation() {
        return nativeGetRotation(getHandle());
    }

    public CoreGeometry getTargetGeometry() {
        return CoreGeometry.createFromHandle(nativeGetTargetGeometry(getHandle()));
    }

    public double getTargetScale() {
        return nativeGetTargetScale(getHandle());
    }

    public CoreViewpointType getViewpointType() {
        // The native int goes through CoreViewpointType.fromValue, so -1 gives UNKNOWN and a code
        // outside -1 to 1 throws UnsupportedOperationException.
        return CoreViewpointType.fromValue(nativeGetViewpointType(getHandle()));
    }

    public static CoreViewpoint fromJSON(String json) {
        // The JSON text is passed to native code unchanged; a 0 handle back gives null.
        return CoreViewpoint.createCoreViewpointFromHandle(nativeFromJSON(json));
    }

    @Override
    public String toJSON() {
        byte[] bytes = nativeToJSON(getHandle());
        // Null bytes from native code yield null, not an empty string.
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    @Override
    public CoreDictionary getUnknownJSON() {
        // Wraps the dictionary handle that native code returns, or gives null for 0;
        // getUnsupportedJSON below works the same way.
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnknownJSON(getHandle()));
    }

    @Override
    public CoreDictionary getUnsupportedJSON() {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnsupportedJSON(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // Same once-only guard as the other wrappers; the helper is freed before the viewpoint it
        // refers to.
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
    private static native long nativeCreateWithCenterScaleRotation(long center, double scale, double rotation);
    private static native long nativeCreateWithTargetExtentRotation(long targetExtent, double rotation);
    private static native long nativeCreateWithLatLongScale(double latitude, double longitude, double scale);
    private static native double nativeGetRotation(long handle);
    private static native long nativeGetTargetGeometry(long handle);
    private static native double nativeGetTargetScale(long handle);
    private static native int nativeGetViewpointType(long handle);
    private static native long nativeFromJSON(String json);
    private static native byte[] nativeToJSON(long handle);
    private static native long nativeGetUnknownJSON(long handle);
    private static native long nativeGetUnsupportedJSON(long handle);
}
