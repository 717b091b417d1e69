/*
 * Holds one native feature-service-info handle and exposes its table infos as a CoreArray. It
 * releases that handle at most once through close, dispose or finalization.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native feature service info handle.
 */
public class CoreArcGISFeatureServiceInfo implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    /**
     * When nonzero, dispose destroys this helper through JniHelper before the main handle.
     */
    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreArcGISFeatureServiceInfo() {
    }

    public static CoreArcGISFeatureServiceInfo createCoreArcGISFeatureServiceInfoFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreArcGISFeatureServiceInfo instance = new CoreArcGISFeatureServiceInfo();
        instance.mHandle = handle;
        return instance;
    }

    public long getHandle() {
        return mHandle;
    }

    /**
     * The table infos return as one array handle wrapped by CoreArray.
     */
    public CoreArray getTableInfos() {
        return CoreArray.createFromHandle(nativeGetTableInfos(getHandle()));
    }

    private static native long nativeGetTableInfos(long handle);

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // The flag limits teardown to one run; the helper is released before nativeDestroy and
        // both fields end at zero.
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
}
