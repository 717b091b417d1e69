package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Represents the information associated with the basemap styles service.
 *
 */
public class CoreBasemapStylesServiceInfo implements Closeable {

    /**
     * This method creates a CoreBasemapStylesServiceInfo object
     * by passing a reference to the underlying native object
     */
    public static CoreBasemapStylesServiceInfo createCoreBasemapStylesServiceInfoFromHandle(long handle)
    {
        // Zero means no native info object, so the caller gets null.
        if (handle == 0) {
            return null;
        }

        // No constructor is declared, so mHandle is 0 and nothing is destroyed here.
        CoreBasemapStylesServiceInfo result = new CoreBasemapStylesServiceInfo();
        if (result.mHandle != 0) {
            CoreBasemapStylesServiceInfo.nativeDestroy(result.mHandle);
        }

        // The wrapper takes ownership of the handle and destroys it on dispose, close or
        // finalization.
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

    private static native long nativeGetStylesInfo(long handle);

    private static native byte[] nativeGetURL(long handle);

    private static native byte[] nativeGetVersion(long handle);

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
        // Only the first of close, dispose or finalization destroys the native object. mHandle is
        // then 0.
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
        // Disposal errors are printed and swallowed so that super.finalize still runs.
        try {
            disposeInner();
        } catch (Exception ex) {
            System.err.println("Error - exception thrown in finalizer of CoreBasemapStylesServiceInfo.\n" + ex.getMessage());
            ex.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**

     * An array containing basemap style info items.
     */
    public CoreArray getStylesInfo() {
        long result = nativeGetStylesInfo(getHandle());
        return CoreArray.createFromHandle(result);
    }

    /**
     * The styles service URL associated with the basemap style.
     */
    public String getURL() {
        byte[] result = nativeGetURL(getHandle());
        // Native text arrives as UTF-8 bytes, and null stays null.
        return result != null ? new String(result, StandardCharsets.UTF_8) : null;
    }

    /**
     * The version of the styles service info.
     */
    public String getVersion() {
        byte[] result = nativeGetVersion(getHandle());
        return result != null ? new String(result, StandardCharsets.UTF_8) : null;
    }

    static {
        ArcGISEnvironment.initialize();
    }
}
