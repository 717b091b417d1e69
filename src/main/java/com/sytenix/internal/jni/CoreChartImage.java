/*
 * Wraps a native chart image handle whose only content accessor hands back the image as a new
 * CoreImage wrapper. A usable instance comes from createCoreChartImageFromHandle, because the
 * implicit constructor leaves the handle at 0. close, dispose and the finalizer all reach
 * disposeInner, which destroys the handle once and zeroes it.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreChartImage implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;
    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    public static native void nativeDestroy(long handle);

    private static native long nativeGetImage(long handle);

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
            System.err.println("Error - exception thrown in finalizer of CoreChartImage.\n" + ex.getMessage());
            ex.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public long getHandle() {
        return mHandle;
    }

    public CoreImage getImage() {
        // Builds a new CoreImage on each call from the returned handle; a zero handle gives null.
        return CoreImage.createCoreImageFromHandle(nativeGetImage(getHandle()));
    }

    public static CoreChartImage createCoreChartImageFromHandle(long handle) {
        CoreChartImage object = null;

        if (handle != 0) {
            object = new CoreChartImage();

            // The implicit constructor sets no handle, so nothing is destroyed before adopting the
            // given one.
            if (object.mHandle != 0)
                nativeDestroy(object.mHandle);

            object.mHandle = handle;
        }

        return object;
    }

    private void disposeInner() {
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }

            mHandle = 0;
        }
    }
}
