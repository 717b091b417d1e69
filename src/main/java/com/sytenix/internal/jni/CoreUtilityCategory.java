/*
 * Wraps a native utility network category through an opaque long handle. Instances come from
 * createCoreUtilityCategoryFromHandle, which adopts the given handle, and the wrapper then
 * releases that handle once through close, dispose or finalization. getName decodes the native
 * UTF-8 bytes into a Java string, passing null through.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A Network Category in a Utility Network.
 */
public class CoreUtilityCategory implements Closeable {
    static {
        // Runs environment initialization when the class loads, before any native method of this
        // class can be called.
        ArcGISEnvironment.initialize();
    }

    protected long mHandle;
    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    public static CoreUtilityCategory createCoreUtilityCategoryFromHandle(long handle) {
        CoreUtilityCategory cppObj = null;
        // A zero handle yields null rather than a wrapper.
        if (handle != 0) {
            cppObj = new CoreUtilityCategory();
            if (cppObj.mHandle != 0) {
                nativeDestroy(cppObj.mHandle);
            }
            cppObj.mHandle = handle;
        }
        return cppObj;
    }

    private void disposeInner() {
        // compareAndSet lets only the first of close, dispose or the finalizer destroy the handle;
        // zeroing it afterwards means later calls pass 0 to native code.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            mHandle = 0;
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreUtilityCategory.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        disposeInner();
    }

    public long getHandle() {
        return mHandle;
    }

    private static native byte[] nativeGetName(long mHandle);

    public String getName() {
        byte[] returnValue = nativeGetName(getHandle());
        return returnValue == null ? null : new String(returnValue, StandardCharsets.UTF_8);
    }

    public static native void nativeDestroy(long mHandle);
}
