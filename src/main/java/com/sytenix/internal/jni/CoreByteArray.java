/*
 * Wraps a native byte buffer behind a long handle, exposing its contents as a Java array and its
 * size as a long. A usable instance comes from createCoreByteArrayFromHandle, because the implicit
 * constructor leaves the handle at 0. close, dispose and the finalizer all end in disposeInner.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreByteArray implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;
    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    public static native void nativeDestroy(long handle);

    private static native byte[] nativeGetByteArray(long handle);

    private static native long nativeGetSize(long handle);

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        disposeInner();
    }

    @Override
    public void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception ex) {
            System.err.println("Error - exception thrown in finalizer of CoreByteArray.\n" + ex.getMessage());
            ex.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public byte[] getByteArray() {
        // Returns whatever array the native side produces for this handle, with no copying or
        // decoding on the Java side.
        return nativeGetByteArray(getHandle());
    }

    public long getHandle() {
        return mHandle;
    }

    public long getSize() {
        return nativeGetSize(getHandle());
    }

    public static CoreByteArray createCoreByteArrayFromHandle(long handle) {
        CoreByteArray object = null;

        if (handle != 0) {
            object = new CoreByteArray();

            // The implicit constructor never sets a handle, so this check is false here and
            // nothing is destroyed before adopting the given one.
            if (object.mHandle != 0)
                nativeDestroy(object.mHandle);

            object.mHandle = handle;
        }

        return object;
    }

    private void disposeInner() {
        // Only the first caller wins the compare-and-set; repeat calls from close, dispose or the
        // finalizer do nothing.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }

            mHandle = 0;
        }
    }
}
