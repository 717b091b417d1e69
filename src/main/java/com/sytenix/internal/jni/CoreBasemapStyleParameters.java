package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Options for detailed customization of the basemap style configuration of a service.
 *
 */
public class CoreBasemapStyleParameters implements Closeable {

    /**
     * This method creates a CoreBasemapStyleParameters object
     * by passing a reference to the underlying native object
     */
    public static CoreBasemapStyleParameters createCoreBasemapStyleParametersFromHandle(long handle)
    {
        if (handle == 0) {
            return null;
        }

        CoreBasemapStyleParameters result = new CoreBasemapStyleParameters();
        // The no-arg constructor has already allocated a native object. It is destroyed here
        // before the given handle is adopted, so the wrapper holds only one native object.
        if (result.mHandle != 0) {
            CoreBasemapStyleParameters.nativeDestroy(result.mHandle);
        }

        result.mHandle = handle;

        return result;
    }

    protected long mHandle;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    protected long mWeakGlobalReferenceHelper;

    /**
     * Gets the handle to the underlying native object.
     */
    public long getHandle() {
        return mHandle;
    }

    public static native void nativeDestroy(long handle);

    private static native int nativeGetLanguageStrategy(long handle);

    private static native byte[] nativeGetSpecificLanguage(long handle);

    private static native long nativeGetWorldview(long handle);

    private static native void nativeSetLanguageStrategy(long handle, int value);

    private static native void nativeSetSpecificLanguage(long handle, String value);

    private static native void nativeSetWorldview(long handle, long value);

    private static native long nativeCreate();

    public CoreBasemapStyleParameters() {
        // Each instance made this way owns a fresh native object until it is disposed.
        mHandle = nativeCreate();
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        disposeInner();
    }

    /**
     * Disposes the handle, if not already disposed, and nullifies it.
     */
    private void disposeInner() {
        // Only the first dispose, close or finalizer run destroys the native object. After that
        // mHandle is 0 for any later call.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0L) {
                nativeDestroy(getHandle());
            }
            mHandle = 0L;
        }
    }

    /**
     * Finalizes the object by invoking dispose on the handle.
     */
    @Override
    public void finalize() throws Throwable {
        // Exceptions from disposal are printed, not rethrown, and super.finalize runs in every
        // case.
        try {
            disposeInner();
        } catch (Exception ex) {
            System.err.println("Error - exception thrown in finalizer of CoreBasemapStyleParameters.\n" + ex.getMessage());
            ex.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**

     * Gets the language strategy for the basemap style.
     */
    public CoreBasemapStyleLanguageStrategy getLanguageStrategy() {
        int result = nativeGetLanguageStrategy(getHandle());
        // Throws UnsupportedOperationException if native code returns a number with no matching
        // constant.
        return CoreBasemapStyleLanguageStrategy.fromValue(result);
    }

    /**

     * Gets the language specified by its IETF BCP 47 language tag by which the basemap style will be localized.
     */
    public String getSpecificLanguage() {
        byte[] result = nativeGetSpecificLanguage(getHandle());
        return result != null ? new String(result, StandardCharsets.UTF_8) : null;
    }

    /**

     * Gets the worldview for the specific basemap style.
     */
    public CoreWorldview getWorldview() {
        long result = nativeGetWorldview(getHandle());
        return CoreWorldview.createCoreWorldviewFromHandle(result);
    }

    /**

     * Sets the language strategy for the basemap style.
     */
    public void setLanguageStrategy(CoreBasemapStyleLanguageStrategy value) {
        // value must not be null, because a null strategy throws NullPointerException here.
        nativeSetLanguageStrategy(getHandle(), value.getValue());
    }

    /**
     * Sets the language specified by its IETF BCP 47 language tag by which the basemap style will be localized.
     */
    public void setSpecificLanguage(String value) {
        nativeSetSpecificLanguage(getHandle(), value);
    }

    /**

     * Sets the worldview for the specific basemap style.
     */
    public void setWorldview(CoreWorldview value) {
        // A null worldview is sent as handle 0 rather than rejected.
        nativeSetWorldview(getHandle(), value != null ? value.getHandle() : 0L);
    }

    static {
        ArcGISEnvironment.initialize();
    }
}
