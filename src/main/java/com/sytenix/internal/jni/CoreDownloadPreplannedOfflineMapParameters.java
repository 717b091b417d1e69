/*
 * Keeps the settings for downloading a preplanned offline map in a native object, covering error
 * handling, basemap inclusion, the map area, the reference basemap location and the update mode.
 * Each setting has a getter and setter that forward to static native methods keyed by the handle.
 * Instances either create a fresh native object, are built around a given map area, or adopt an
 * existing handle through the factory. dispose, close and finalize free the handle and any weak
 * global reference helper once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreDownloadPreplannedOfflineMapParameters implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * The only constructor the factory can use is the public one that calls nativeCreate, so
     * instance.mHandle is already nonzero here. That fresh native object is destroyed before the
     * given handle is adopted; otherwise each adoption would leave it behind.
     */
    public static CoreDownloadPreplannedOfflineMapParameters createCoreDownloadPreplannedOfflineMapParametersFromHandle(long handle) {
        CoreDownloadPreplannedOfflineMapParameters instance = null;
        if (handle != 0) {
            instance = new CoreDownloadPreplannedOfflineMapParameters();
            if (instance.mHandle != 0) {
                nativeDestroy(instance.mHandle);
            }
            instance.mHandle = handle;
        }
        return instance;
    }

    public CoreDownloadPreplannedOfflineMapParameters() {
        // Asks native code for a new parameters object. The factory above also runs this, then
        // discards the result.
        mHandle = nativeCreate();
    }

    public CoreDownloadPreplannedOfflineMapParameters(CorePreplannedMapArea preplannedMapArea) {
        // A null area is sent to native code as handle 0.
        mHandle = nativeCreateWithPreplannedMapArea((preplannedMapArea != null ? preplannedMapArea.getHandle() : 0));
    }

    public boolean getContinueOnErrors() {
        return nativeGetContinueOnErrors(getHandle());
    }

    public void setContinueOnErrors(boolean value) {
        nativeSetContinueOnErrors(getHandle(), value);
    }

    public boolean getIncludeBasemap() {
        return nativeGetIncludeBasemap(getHandle());
    }

    public void setIncludeBasemap(boolean value) {
        nativeSetIncludeBasemap(getHandle(), value);
    }

    public CorePreplannedMapArea getPreplannedMapArea() {
        return CorePreplannedMapArea.createCorePreplannedMapAreaFromHandle(nativeGetPreplannedMapArea(getHandle()));
    }

    public void setPreplannedMapArea(CorePreplannedMapArea value) {
        // A null area is sent as handle 0.
        nativeSetPreplannedMapArea(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public String getReferenceBasemapDirectory() {
        byte[] bytes = nativeGetReferenceBasemapDirectory(getHandle());
        // Decoded as UTF-8. A null byte array gives null rather than an empty string.
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setReferenceBasemapDirectory(String value) {
        nativeSetReferenceBasemapDirectory(getHandle(), value);
    }

    public String getReferenceBasemapFilename() {
        byte[] bytes = nativeGetReferenceBasemapFilename(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setReferenceBasemapFilename(String value) {
        nativeSetReferenceBasemapFilename(getHandle(), value);
    }

    public CorePreplannedUpdateMode getUpdateMode() {
        return CorePreplannedUpdateMode.fromValue(nativeGetUpdateMode(getHandle()));
    }

    public void setUpdateMode(CorePreplannedUpdateMode value) {
        // A null mode throws NullPointerException from getValue before native code is reached.
        nativeSetUpdateMode(getHandle(), value.getValue());
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // The first caller wins compareAndSet. It frees the helper before the object and zeroes
        // the handle, so any getter called afterwards passes 0 to native code.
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
        // Releases the native object when the wrapper is collected without close. The finally
        // block still calls the superclass finalizer.
        try {
            dispose();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    private static native long nativeCreate();
    private static native long nativeCreateWithPreplannedMapArea(long preplannedMapArea);
    private static native boolean nativeGetContinueOnErrors(long handle);
    private static native void nativeSetContinueOnErrors(long handle, boolean value);
    private static native boolean nativeGetIncludeBasemap(long handle);
    private static native void nativeSetIncludeBasemap(long handle, boolean value);
    private static native long nativeGetPreplannedMapArea(long handle);
    private static native void nativeSetPreplannedMapArea(long handle, long value);
    private static native byte[] nativeGetReferenceBasemapDirectory(long handle);
    private static native void nativeSetReferenceBasemapDirectory(long handle, String value);
    private static native byte[] nativeGetReferenceBasemapFilename(long handle);
    private static native void nativeSetReferenceBasemapFilename(long handle, String value);
    private static native int nativeGetUpdateMode(long handle);
    private static native void nativeSetUpdateMode(long handle, int value);
}
