package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native ENCCell handle.
 */
public class CoreENCCell implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreENCCell() {
    }

    public static CoreENCCell createCoreENCCellFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreENCCell instance = new CoreENCCell();
        instance.mHandle = handle;
        return instance;
    }

    public CoreENCCell(CoreENCDataset dataset) {
        mHandle = nativeCreateWithDataset((dataset != null ? dataset.getHandle() : 0));
    }

    public CoreENCCell(String path) {
        mHandle = nativeCreateWithPath(path);
    }

    public CoreENCDataset getDataset() {
        return CoreENCDataset.createCoreENCDatasetFromHandle(nativeGetDataset(getHandle()));
    }

    public String getPath() {
        byte[] bytes = nativeGetPath(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
            if (mWeakGlobalReferenceHelper != 0) {
                JniHelper.destroyWeakGlobalReferenceHelper(mWeakGlobalReferenceHelper);
                mWeakGlobalReferenceHelper = 0;
            }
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
    private static native long nativeCreateWithDataset(long dataset);
    private static native long nativeCreateWithPath(String path);
    private static native long nativeGetDataset(long handle);
    private static native byte[] nativeGetPath(long handle);
}
