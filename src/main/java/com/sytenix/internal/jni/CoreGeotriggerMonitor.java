/*
 * Creates and owns a native geotrigger monitor for one geotrigger and starts it asynchronously.
 * The constructor allocates the native object, and startAsync returns the native task wrapped as a
 * CoreTask. dispose destroys the native monitor once, through close or finalize.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native GeotriggerMonitor handle.
 */
public class CoreGeotriggerMonitor implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    public CoreGeotriggerMonitor(CoreGeotrigger geotrigger) {
        // A null geotrigger is passed to native as handle 0.
        mHandle = nativeCreate(geotrigger != null ? geotrigger.getHandle() : 0);
    }

    public CoreTask startAsync() {
        return CoreTask.createCoreTaskFromHandle(nativeStartAsync(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // This class has no weak global reference helper, so disposal is only the single guarded
        // nativeDestroy.
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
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

    private static native long nativeCreate(long geotrigger);
    private static native long nativeStartAsync(long handle);
    public static native void nativeDestroy(long handle);
}
