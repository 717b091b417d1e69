/*
 * Holds a native object by its long handle and releases it at most once. The factory turns a
 * nonzero handle into an instance and returns null for zero. close and finalize both go through
 * dispose, whose atomic flag lets only the first caller pass the handle to nativeDestroy.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreWMSSublayer implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreWMSSublayer() {
    }

    public static CoreWMSSublayer createCoreWMSSublayerFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreWMSSublayer instance = new CoreWMSSublayer();
        instance.mHandle = handle;
        return instance;
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // compareAndSet picks one winner when close and the finalizer race; a handle already zero
        // is skipped.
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

    public static native void nativeDestroy(long handle);
}
