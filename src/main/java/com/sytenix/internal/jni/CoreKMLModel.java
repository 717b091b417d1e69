/*
 * Wraps a native KML model geometry, created from a URI plus orientation and scale, optionally
 * with a point and an altitude mode, and reads those parts back. Each getter asks native code for
 * a handle or for UTF-8 bytes and turns the result into a wrapper or a string; a null byte array
 * becomes a null string.
 */
package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

/**
 * Java wrapper of one native KML Model handle.
 */
public class CoreKMLModel extends CoreKMLGeometry {
    protected CoreKMLModel() {
    }

    /**
     * Adopts an existing native handle without creating a new native object; a handle of 0 yields
     * null rather than a wrapper.
     */
    public static CoreKMLModel createCoreKMLModelFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreKMLModel instance = new CoreKMLModel();
        instance.mHandle = handle;
        return instance;
    }

    public CoreKMLModel(String uri, CoreKMLOrientation orientation, CoreKMLScale scale) {
        mHandle = nativeCreateWithUriOrientationScale(uri, (orientation != null ? orientation.getHandle() : 0), (scale != null ? scale.getHandle() : 0));
    }

    public CoreKMLModel(String uri, CorePoint geometry, CoreKMLAltitudeMode altitudeMode, CoreKMLOrientation orientation, CoreKMLScale scale) {
        // Null object arguments are sent as handle 0, but altitudeMode is dereferenced, so a null
        // mode throws NullPointerException before the native call.
        mHandle = nativeCreateWithUriGeometryAltitudeModeOrientationScale(uri, (geometry != null ? geometry.getHandle() : 0), altitudeMode.getValue(), (orientation != null ? orientation.getHandle() : 0), (scale != null ? scale.getHandle() : 0));
    }

    public CoreKMLOrientation getOrientation() {
        return CoreKMLOrientation.createCoreKMLOrientationFromHandle(nativeGetOrientation(getHandle()));
    }

    public CoreKMLScale getScale() {
        return CoreKMLScale.createCoreKMLScaleFromHandle(nativeGetScale(getHandle()));
    }

    public String getURI() {
        byte[] bytes = nativeGetURI(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    private static native long nativeCreateWithUriOrientationScale(String uri, long orientation, long scale);
    private static native long nativeCreateWithUriGeometryAltitudeModeOrientationScale(String uri, long geometry, int altitudeMode, long orientation, long scale);
    private static native long nativeGetOrientation(long handle);
    private static native long nativeGetScale(long handle);
    private static native byte[] nativeGetURI(long handle);
}
