/*
 * Holds one native handle for a set of ENC text-group switches and exposes each switch as a
 * boolean getter and setter pair. Each accessor forwards the stored handle to a static native
 * method, and no switch value is kept in Java. Instances come only from
 * createCoreENCTextGroupVisibilitySettingsFromHandle, which returns null for handle 0 and
 * otherwise makes the new wrapper the owner of the handle. close, dispose and the finalizer all
 * lead to one release step guarded by an atomic flag, so the native object is destroyed at most
 * once and the handle reads 0 afterwards.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native ENC TextGroupVisibilitySettings handle.
 */
public class CoreENCTextGroupVisibilitySettings implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Raw native pointer value. 0 means no object, and it is also the value after dispose, so
     * later accessor calls pass 0 to native code.
     */
    protected long mHandle;

    /**
     * This class only reads and clears this field. When it is nonzero, dispose frees it through
     * JniHelper before destroying the main handle.
     */
    protected long mWeakGlobalReferenceHelper;

    /**
     * Becomes true on the first dispose, whichever path or thread gets there first, so later calls
     * never reach nativeDestroy again.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Protected, so instances come from the factory, subclasses or the package. The handle stays 0
     * until the factory assigns it.
     */
    protected CoreENCTextGroupVisibilitySettings() {
    }

    /**
     * Wrap each nonzero handle only once, because every wrapper destroys its own handle on
     * dispose. Two wrappers around one handle would both call nativeDestroy on it.
     */
    public static CoreENCTextGroupVisibilitySettings createCoreENCTextGroupVisibilitySettingsFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreENCTextGroupVisibilitySettings instance = new CoreENCTextGroupVisibilitySettings();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * Like every accessor below, this reads the handle through getHandle at call time, so it needs
     * no state of its own beyond mHandle.
     */
    public boolean getImportantText() {
        return nativeGetImportantText(getHandle());
    }

    /**
     * The setter passes the boolean straight through. Nothing is cached, so the next getter call
     * reads the value back from the native object.
     */
    public void setImportantText(boolean value) {
        nativeSetImportantText(getHandle(), value);
    }

    public boolean getLightDescription() {
        return nativeGetLightDescription(getHandle());
    }

    public void setLightDescription(boolean value) {
        nativeSetLightDescription(getHandle(), value);
    }

    public boolean getNamesForPositionReporting() {
        return nativeGetNamesForPositionReporting(getHandle());
    }

    public void setNamesForPositionReporting(boolean value) {
        nativeSetNamesForPositionReporting(getHandle(), value);
    }

    public boolean getGeographicNames() {
        return nativeGetGeographicNames(getHandle());
    }

    public void setGeographicNames(boolean value) {
        nativeSetGeographicNames(getHandle(), value);
    }

    public boolean getHeightOfIsletOrLandFeature() {
        return nativeGetHeightOfIsletOrLandFeature(getHandle());
    }

    public void setHeightOfIsletOrLandFeature(boolean value) {
        nativeSetHeightOfIsletOrLandFeature(getHandle(), value);
    }

    public boolean getCurrentVelocity() {
        return nativeGetCurrentVelocity(getHandle());
    }

    public void setCurrentVelocity(boolean value) {
        nativeSetCurrentVelocity(getHandle(), value);
    }

    public boolean getMagneticVariationAndSweptDepth() {
        return nativeGetMagneticVariationAndSweptDepth(getHandle());
    }

    public void setMagneticVariationAndSweptDepth(boolean value) {
        nativeSetMagneticVariationAndSweptDepth(getHandle(), value);
    }

    public boolean getBerthNumber() {
        return nativeGetBerthNumber(getHandle());
    }

    public void setBerthNumber(boolean value) {
        nativeSetBerthNumber(getHandle(), value);
    }

    public boolean getNatureOfSeabed() {
        return nativeGetNatureOfSeabed(getHandle());
    }

    public void setNatureOfSeabed(boolean value) {
        nativeSetNatureOfSeabed(getHandle(), value);
    }

    public boolean getNoteOnChartData() {
        return nativeGetNoteOnChartData(getHandle());
    }

    public void setNoteOnChartData(boolean value) {
        nativeSetNoteOnChartData(getHandle(), value);
    }

    /**
     * Restores the defaults with a single native call instead of one setter call per switch. The
     * default values themselves are not defined anywhere in Java.
     */
    public void resetToDefaults() {
        nativeResetToDefaults(getHandle());
    }

    /**
     * Hands out the raw handle without transferring ownership. The wrapper still destroys it on
     * dispose, and after that the method returns 0.
     */
    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // compareAndSet runs before the handle test, so even a 0 handle marks the object disposed,
        // and a second call always stops at this line.
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
            // The helper is released first and then zeroed, so a later pass through this block
            // cannot free it a second time.
            if (mWeakGlobalReferenceHelper != 0) {
                JniHelper.destroyWeakGlobalReferenceHelper(mWeakGlobalReferenceHelper);
                mWeakGlobalReferenceHelper = 0;
            }
            // Zeroing after the destroy makes getHandle report 0 from then on, instead of a
            // pointer that has already been freed.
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

    /**
     * This native is public, unlike the accessor natives, so code outside the class can destroy a
     * raw handle of this kind directly.
     */
    public static native void nativeDestroy(long handle);
    private static native boolean nativeGetImportantText(long handle);
    private static native void nativeSetImportantText(long handle, boolean value);
    private static native boolean nativeGetLightDescription(long handle);
    private static native void nativeSetLightDescription(long handle, boolean value);
    private static native boolean nativeGetNamesForPositionReporting(long handle);
    private static native void nativeSetNamesForPositionReporting(long handle, boolean value);
    private static native boolean nativeGetGeographicNames(long handle);
    private static native void nativeSetGeographicNames(long handle, boolean value);
    private static native boolean nativeGetHeightOfIsletOrLandFeature(long handle);
    private static native void nativeSetHeightOfIsletOrLandFeature(long handle, boolean value);
    private static native boolean nativeGetCurrentVelocity(long handle);
    private static native void nativeSetCurrentVelocity(long handle, boolean value);
    private static native boolean nativeGetMagneticVariationAndSweptDepth(long handle);
    private static native void nativeSetMagneticVariationAndSweptDepth(long handle, boolean value);
    private static native boolean nativeGetBerthNumber(long handle);
    private static native void nativeSetBerthNumber(long handle, boolean value);
    private static native boolean nativeGetNatureOfSeabed(long handle);
    private static native void nativeSetNatureOfSeabed(long handle, boolean value);
    private static native boolean nativeGetNoteOnChartData(long handle);
    private static native void nativeSetNoteOnChartData(long handle, boolean value);
    private static native void nativeResetToDefaults(long handle);
}
