/*
 * Converts between points and coordinate notation strings through static methods. Each from*
 * method passes a string, an optional spatial reference and sometimes a conversion mode to native
 * code, then wraps the returned point handle. Each to* method passes a point handle and formatting
 * options, then decodes the UTF-8 bytes that come back. The instance side only manages one native
 * handle, the same way the other wrappers do: the factory creates it, and close, dispose or the
 * finalizer frees it once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The native coordinate notation conversions; every member is static.
 */
public class CoreCoordinateFormatter implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Instance handle. The static conversions cannot read it and do not depend on it.
     */
    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreCoordinateFormatter() {
    }

    public static CoreCoordinateFormatter createCoreCoordinateFormatterFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreCoordinateFormatter instance = new CoreCoordinateFormatter();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * A null spatial reference is sent as handle 0. The mode enum is sent as its integer code, so
     * a null mode throws NullPointerException before native code runs.
     */
    public static CorePoint fromGARS(String coordinates, CoreSpatialReference spatialReference, CoreGARSConversionMode garsConversionMode) {
        return CorePoint.createCorePointFromHandle(nativeFromGARS(coordinates, (spatialReference != null ? spatialReference.getHandle() : 0), garsConversionMode.getValue()));
    }

    /**
     * Same shape as fromGARS but with no conversion mode. The coordinate string goes to native
     * code as a Java String.
     */
    public static CorePoint fromGeoRef(String coordinates, CoreSpatialReference spatialReference) {
        return CorePoint.createCorePointFromHandle(nativeFromGeoRef(coordinates, (spatialReference != null ? spatialReference.getHandle() : 0)));
    }

    public static CorePoint fromLatitudeLongitude(String coordinates, CoreSpatialReference spatialReference) {
        return CorePoint.createCorePointFromHandle(nativeFromLatitudeLongitude(coordinates, (spatialReference != null ? spatialReference.getHandle() : 0)));
    }

    /**
     * Same as fromGARS but with an MGRS mode. fromUSNG takes no mode, and fromUTM takes a UTM
     * mode.
     */
    public static CorePoint fromMGRS(String coordinates, CoreSpatialReference spatialReference, CoreMGRSConversionMode mgrsConversionMode) {
        return CorePoint.createCorePointFromHandle(nativeFromMGRS(coordinates, (spatialReference != null ? spatialReference.getHandle() : 0), mgrsConversionMode.getValue()));
    }

    public static CorePoint fromUSNG(String coordinates, CoreSpatialReference spatialReference) {
        return CorePoint.createCorePointFromHandle(nativeFromUSNG(coordinates, (spatialReference != null ? spatialReference.getHandle() : 0)));
    }

    public static CorePoint fromUTM(String coordinates, CoreSpatialReference spatialReference, CoreUTMConversionMode utmConversionMode) {
        return CorePoint.createCorePointFromHandle(nativeFromUTM(coordinates, (spatialReference != null ? spatialReference.getHandle() : 0), utmConversionMode.getValue()));
    }

    /**
     * A null point is sent as handle 0. Native code returns UTF-8 bytes, and a null array becomes
     * null rather than an empty string.
     */
    public static String toGARS(CorePoint point) {
        byte[] bytes = nativeToGARS((point != null ? point.getHandle() : 0));
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    /**
     * precision is forwarded without any range check here.
     */
    public static String toGeoRef(CorePoint point, int precision) {
        byte[] bytes = nativeToGeoRef((point != null ? point.getHandle() : 0), precision);
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    /**
     * format is sent as its integer code, so a null format throws NullPointerException.
     * decimalPlaces is forwarded unchecked.
     */
    public static String toLatitudeLongitude(CorePoint point, CoreLatitudeLongitudeFormat format, int decimalPlaces) {
        byte[] bytes = nativeToLatitudeLongitude((point != null ? point.getHandle() : 0), format.getValue(), decimalPlaces);
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    /**
     * Mode, precision and addSpaces are forwarded as given. Only the point tolerates null, which
     * becomes handle 0.
     */
    public static String toMGRS(CorePoint point, CoreMGRSConversionMode mgrsConversionMode, int precision, boolean addSpaces) {
        byte[] bytes = nativeToMGRS((point != null ? point.getHandle() : 0), mgrsConversionMode.getValue(), precision, addSpaces);
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    /**
     * Same as toMGRS but without a mode argument.
     */
    public static String toUSNG(CorePoint point, int precision, boolean addSpaces) {
        byte[] bytes = nativeToUSNG((point != null ? point.getHandle() : 0), precision, addSpaces);
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    /**
     * Takes a UTM mode and addSpaces but no precision.
     */
    public static String toUTM(CorePoint point, CoreUTMConversionMode utmConversionMode, boolean addSpaces) {
        byte[] bytes = nativeToUTM((point != null ? point.getHandle() : 0), utmConversionMode.getValue(), addSpaces);
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // Only the first dispose frees the handle. The flag is set even when the handle is already
        // 0.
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
     * Inputs go down as Java strings, handles and int codes. Results come back as point handles or
     * byte arrays.
     */
    private static native long nativeFromGARS(String coordinates, long spatialReference, int garsConversionMode);
    private static native long nativeFromGeoRef(String coordinates, long spatialReference);
    private static native long nativeFromLatitudeLongitude(String coordinates, long spatialReference);
    private static native long nativeFromMGRS(String coordinates, long spatialReference, int mgrsConversionMode);
    private static native long nativeFromUSNG(String coordinates, long spatialReference);
    private static native long nativeFromUTM(String coordinates, long spatialReference, int utmConversionMode);
    private static native byte[] nativeToGARS(long point);
    private static native byte[] nativeToGeoRef(long point, int precision);
    private static native byte[] nativeToLatitudeLongitude(long point, int format, int decimalPlaces);
    private static native byte[] nativeToMGRS(long point, int mgrsConversionMode, int precision, boolean addSpaces);
    private static native byte[] nativeToUSNG(long point, int precision, boolean addSpaces);
    private static native byte[] nativeToUTM(long point, int utmConversionMode, boolean addSpaces);
}
