/*
 * Owns one native service document info handle and only holds and releases it. The factory adopts
 * a non-zero handle, getHandle exposes it, and close, dispose or the finalizer destroy it.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreServiceDocumentInfo implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreServiceDocumentInfo() {
    }

    public static CoreServiceDocumentInfo createCoreServiceDocumentInfoFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreServiceDocumentInfo instance = new CoreServiceDocumentInfo();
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
        // Only the first dispose call gets past this guard. Later calls, including the one from
        // the finalizer, return without touching native code.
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
