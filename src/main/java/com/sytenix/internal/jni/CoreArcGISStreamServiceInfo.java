/*
 * A read-only view of service metadata kept behind a native handle: URLs, field names, geometry
 * type, spatial reference, drawing info, token and archive settings. Instances are made only by
 * wrapping existing handles, since no native create binding exists here. Each getter calls native
 * code again and wraps the result, decoding strings from UTF-8 and converting enum codes through
 * fromValue. Nothing is cached. Release uses the same once-only dispose step as the other
 * closeable wrappers.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native ArcGISStreamServiceInfo handle.
 */
public class CoreArcGISStreamServiceInfo implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * The native handle. It is 0 after dispose, and any getter called after that passes 0 to
     * native code.
     */
    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    /**
     * Ensures that dispose, close and finalize together release the native object no more than
     * once.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Creates no native object. The factory assigns the handle afterwards.
     */
    protected CoreArcGISStreamServiceInfo() {
    }

    /**
     * A handle of 0 maps to null. Otherwise the wrapper takes ownership of the handle and destroys
     * it on dispose.
     */
    public static CoreArcGISStreamServiceInfo createCoreArcGISStreamServiceInfoFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreArcGISStreamServiceInfo instance = new CoreArcGISStreamServiceInfo();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * Returns the raw double from native code, with no unit conversion.
     */
    public double getArchiveMaximumFeatureAge() {
        return nativeGetArchiveMaximumFeatureAge(getHandle());
    }

    /**
     * Like every string getter here, it decodes native UTF-8 bytes and returns null when the array
     * is null.
     */
    public String getArchiveServiceURL() {
        byte[] bytes = nativeGetArchiveServiceURL(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    /**
     * Returns the raw long from native code unchanged.
     */
    public long getArchiveUpdateInterval() {
        return nativeGetArchiveUpdateInterval(getHandle());
    }

    public String getCurrentVersion() {
        byte[] bytes = nativeGetCurrentVersion(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public String getDescription() {
        byte[] bytes = nativeGetDescription(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    /**
     * Wraps the drawing-info handle. A handle of 0 goes to the factory unchecked.
     */
    public CoreDrawingInfo getDrawingInfo() {
        return CoreDrawingInfo.createCoreDrawingInfoFromHandle(nativeGetDrawingInfo(getHandle()));
    }

    public String getEndTimeField() {
        byte[] bytes = nativeGetEndTimeField(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    /**
     * The fields come back as a generic CoreArray wrapper, and element types are not checked here.
     */
    public CoreArray getFields() {
        return CoreArray.createFromHandle(nativeGetFields(getHandle()));
    }

    public String getGeometryField() {
        byte[] bytes = nativeGetGeometryField(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    /**
     * The integer code is converted through CoreGeometryType.fromValue.
     */
    public CoreGeometryType getGeometryType() {
        return CoreGeometryType.fromValue(nativeGetGeometryType(getHandle()));
    }

    public String getGlobalIdField() {
        byte[] bytes = nativeGetGlobalIdField(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public String getObjectIdField() {
        byte[] bytes = nativeGetObjectIdField(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public String getRelatedFeaturesJoinField() {
        byte[] bytes = nativeGetRelatedFeaturesJoinField(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public String getRelatedFeaturesURL() {
        byte[] bytes = nativeGetRelatedFeaturesURL(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    /**
     * Builds a new spatial reference wrapper on each call.
     */
    public CoreSpatialReference getSpatialReference() {
        return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetSpatialReference(getHandle()));
    }

    public String getStartTimeField() {
        byte[] bytes = nativeGetStartTimeField(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    /**
     * Each call decodes a new String from the native bytes, and the Java side keeps no copy of the
     * token.
     */
    public String getToken() {
        byte[] bytes = nativeGetToken(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public String getTrackIdField() {
        byte[] bytes = nativeGetTrackIdField(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public String getWebSocketURL() {
        byte[] bytes = nativeGetWebSocketURL(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    /**
     * Returns 0 after disposal.
     */
    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // Only the first caller, and only while the handle is non-zero, releases anything. Later
        // calls, including the one from finalize, do nothing.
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
    private static native double nativeGetArchiveMaximumFeatureAge(long handle);
    private static native byte[] nativeGetArchiveServiceURL(long handle);
    private static native long nativeGetArchiveUpdateInterval(long handle);
    private static native byte[] nativeGetCurrentVersion(long handle);
    private static native byte[] nativeGetDescription(long handle);
    private static native long nativeGetDrawingInfo(long handle);
    private static native byte[] nativeGetEndTimeField(long handle);
    private static native long nativeGetFields(long handle);
    private static native byte[] nativeGetGeometryField(long handle);
    private static native int nativeGetGeometryType(long handle);
    private static native byte[] nativeGetGlobalIdField(long handle);
    private static native byte[] nativeGetObjectIdField(long handle);
    private static native byte[] nativeGetRelatedFeaturesJoinField(long handle);
    private static native byte[] nativeGetRelatedFeaturesURL(long handle);
    private static native long nativeGetSpatialReference(long handle);
    private static native byte[] nativeGetStartTimeField(long handle);
    private static native byte[] nativeGetToken(long handle);
    private static native byte[] nativeGetTrackIdField(long handle);
    private static native byte[] nativeGetWebSocketURL(long handle);
}
