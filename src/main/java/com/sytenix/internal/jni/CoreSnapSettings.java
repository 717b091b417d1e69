package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Owns one native snap settings object. Close, dispose and the finalizer all release it, and only
 * the first of them has any effect.
 */
public class CoreSnapSettings implements Closeable {
    protected long mHandle;
    protected long mWeakGlobalReferenceHelper;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    static {
        // Runs on class initialization, before the constructor's nativeCreate or any other static
        // native call.
        ArcGISEnvironment.initialize();
    }

    /**
     * Creates a default snap settings.
     */
    public CoreSnapSettings() {
        mHandle = nativeCreate();
    }

    // Static method for creation from a handle
    public static CoreSnapSettings createCoreSnapSettingsFromHandle(long handle) {
        CoreSnapSettings object = null;
        // Handle 0 returns null rather than a wrapper.
        if (handle != 0) {
            object = new CoreSnapSettings();
            if (object.mHandle != 0) {
                // The default constructor allocated a native object with nativeCreate. It is
                // destroyed here so that only the adopted handle remains owned.
                nativeDestroy(object.mHandle);
            }
            object.mHandle = handle;
        }
        return object;
    }

    private void disposeInner() {
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            // Zeroing the handle means getters and setters called after dispose pass 0 to native
            // code.
            mHandle = 0;
        }
    }

    private static native long nativeCreate();
    public static native void nativeDestroy(long handle);
    private static native boolean nativeGetIsEnabled(long handle);
    private static native boolean nativeGetIsFeatureSnappingEnabled(long handle);
    private static native boolean nativeGetIsGeometryGuidesEnabled(long handle);
    private static native boolean nativeGetIsHapticFeedbackEnabled(long handle);
    private static native long nativeGetSourceSettings(long handle);
    private static native double nativeGetTolerance(long handle);
    private static native void nativeSetIsEnabled(long handle, boolean isEnabled);
    private static native void nativeSetIsFeatureSnappingEnabled(long handle, boolean isFeatureSnappingEnabled);
    private static native void nativeSetIsGeometryGuidesEnabled(long handle, boolean isGeometryGuidesEnabled);
    private static native void nativeSetIsHapticFeedbackEnabled(long handle, boolean isHapticFeedbackEnabled);
    private static native void nativeSetTolerance(long handle, double tolerance);
    private static native void nativeSyncSourceSettings(long handle);
    
    @Override
    public void close()
    {
        this.dispose();
    }

    public void dispose() {
        disposeInner();
    }

    @Override
    public void finalize() throws Throwable {
        try {
            // Exceptions are printed and swallowed, and super.finalize runs regardless.
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreSnapSettings.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public long getHandle() {
        return mHandle;
    }
    
    /**
     * Whether snapping is enabled.
     *
     * @return Whether snapping is enabled.
     */
    public boolean getIsEnabled() {
        return nativeGetIsEnabled(getHandle());
    }
    
    /**
     * Whether input events snap to features (vertices and edges) when snapping is enabled.
     *
     * @return Whether input events snap to features (vertices and edges) when snapping is enabled.
     */
    public boolean getIsFeatureSnappingEnabled() {
        return nativeGetIsFeatureSnappingEnabled(getHandle());
    }
    
    /**
     * Whether to use the snap source geometry as a guide.
     *
     * @return Whether to use the snap source geometry as a guide.
     */
    public boolean getIsGeometryGuidesEnabled() {
        return nativeGetIsGeometryGuidesEnabled(getHandle());
    }
    
    /**
     * Whether haptic feedback is enabled when snapping.
     *
     * @return Whether haptic feedback is enabled when snapping.
     */
    public boolean getIsHapticFeedbackEnabled() {
        return nativeGetIsHapticFeedbackEnabled(getHandle());
    }
    
    /**
     * A list of snap sources and settings.
     *
     * @return A list of snap sources and settings.
     */
    public CoreArray getSourceSettings() {
        // Each call goes to native code and wraps the returned handle in a CoreArray. This object
        // keeps no reference to that array.
        return CoreArray.createFromHandle(nativeGetSourceSettings(getHandle()));
    }
    
    /**
     * The tolerance (in DIPs) for snapping.
     *
     * @return The tolerance (in DIPs) for snapping.
     */
    public double getTolerance() {
        // Tolerance is measured in device-independent pixels.
        return nativeGetTolerance(getHandle());
    }
    
    /**
     * Sets whether snapping is enabled.
     *
     * @param isEnabled Whether snapping is enabled.
     */
    public void setIsEnabled(boolean isEnabled) {
        nativeSetIsEnabled(getHandle(), isEnabled);
    }
    
    /**
     * Sets whether input events will snap to features (vertices and edges) when snapping is enabled.
     *
     * @param isFeatureSnappingEnabled Whether input events will snap to features (vertices and edges) when snapping is enabled.
     */
    public void setIsFeatureSnappingEnabled(boolean isFeatureSnappingEnabled) {
        nativeSetIsFeatureSnappingEnabled(getHandle(), isFeatureSnappingEnabled);
    }
    
    /**
     * Sets whether to use the source geometry as a guide.
     *
     * @param isGeometryGuidesEnabled Whether to use the source geometry as a guide.
     */
    public void setIsGeometryGuidesEnabled(boolean isGeometryGuidesEnabled) {
        nativeSetIsGeometryGuidesEnabled(getHandle(), isGeometryGuidesEnabled);
    }
    
    /**
     * Sets whether haptic feedback is enabled when snapping.
     *
     * @param isHapticFeedbackEnabled Whether haptic feedback is enabled when snapping.
     */
    public void setIsHapticFeedbackEnabled(boolean isHapticFeedbackEnabled) {
        nativeSetIsHapticFeedbackEnabled(getHandle(), isHapticFeedbackEnabled);
    }
    
    /**
     * Sets the tolerance (in DIPs) for snapping.
     *
     * @param tolerance The tolerance (in DIPs) for snapping.
     */
    public void setTolerance(double tolerance) {
        // The value is passed to native code as is, and this method applies no range check.
        nativeSetTolerance(getHandle(), tolerance);
    }
    
    /**
     * Synchronizes the source settings.
     */
    public void syncSourceSettings() {
        nativeSyncSourceSettings(getHandle());
    }

}
