package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreBasemapStyleLanguageInfo implements Closeable {

    /**
     * this method creates a CoreBasemapStyleLanguageInfo object
     * by passing a reference to the underlying native object
     */
    public static CoreBasemapStyleLanguageInfo createCoreBasemapStyleLanguageInfoFromHandle(long handle)
    {
        // A zero handle means no native object exists, so no wrapper is made and the caller gets
        // null.
        if (handle == 0) {
            return null;
        }

        CoreBasemapStyleLanguageInfo result = new CoreBasemapStyleLanguageInfo();
        // This class declares no constructor, so mHandle is still 0 here. This differs from
        // CoreBasemapStyleParameters, whose constructor allocates a native object.
        if (result.mHandle != 0) {
            CoreBasemapStyleLanguageInfo.nativeDestroy(result.mHandle);
        }

        // The wrapper now owns this handle and destroys it on dispose, close or finalization.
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

    private static native byte[] nativeGetDisplayName(long handle);

    private static native byte[] nativeGetLanguageCode(long handle);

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
        // compareAndSet lets exactly one of close, dispose or the finalizer destroy the native
        // object. Later calls do nothing, and getters then pass handle 0.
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
        try {
            disposeInner();
        } catch (Exception ex) {
            System.err.println("Error - exception thrown in finalizer of CoreBasemapStyleLanguageInfo.\n" + ex.getMessage());
            ex.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**

     * Gets the readable language name of the basemap style.
     */
    public String getDisplayName() {
        byte[] result = nativeGetDisplayName(getHandle());
        // Native text arrives as UTF-8 bytes, and a null array is returned as null.
        return result != null ? new String(result, StandardCharsets.UTF_8) : null;
    }

    /**

     * Gets the language code of the basemap style.
     */
    public String getLanguageCode() {
        byte[] result = nativeGetLanguageCode(getHandle());
        return result != null ? new String(result, StandardCharsets.UTF_8) : null;
    }

    static {
        ArcGISEnvironment.initialize();
    }
}
