/*
 * Holds the settings for a vector tile export in a native object: area of interest, download
 * option and maximum level. The public constructor creates a native object, while the factory
 * adopts an existing handle instead. Each accessor forwards the handle to one native call and
 * converts the option through its integer code. The instance id is read once and cached.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreExportVectorTilesParameters implements Closeable, CoreInstanceId {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    public static CoreExportVectorTilesParameters createCoreExportVectorTilesParametersFromHandle(long handle) {
        CoreExportVectorTilesParameters instance = null;
        if (handle != 0) {
            instance = new CoreExportVectorTilesParameters();
            // The public constructor already called nativeCreate, so that fresh native object is
            // destroyed here before the adopted handle replaces it. Dropping this step would leave
            // that object unreleased.
            if (instance.mHandle != 0) {
                nativeDestroy(instance.mHandle);
            }
            instance.mHandle = handle;
        }
        return instance;
    }

    public CoreExportVectorTilesParameters() {
        mHandle = nativeCreate();
    }

    @Override
    public CoreExportVectorTilesParameters clone() {
        // The cloned handle gets its own owning wrapper from the same factory, so the original and
        // the clone each need separate disposal.
        return CoreExportVectorTilesParameters.createCoreExportVectorTilesParametersFromHandle(nativeClone(getHandle()));
    }

    public CoreGeometry getAreaOfInterest() {
        return CoreGeometry.createFromHandle(nativeGetAreaOfInterest(getHandle()));
    }

    public void setAreaOfInterest(CoreGeometry value) {
        // A null geometry is sent as handle 0.
        nativeSetAreaOfInterest(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreEsriVectorTilesDownloadOption getEsriVectorTilesDownloadOption() {
        // An integer from native code other than 0 or 1 makes fromValue throw.
        return CoreEsriVectorTilesDownloadOption.fromValue(nativeGetEsriVectorTilesDownloadOption(getHandle()));
    }

    public void setEsriVectorTilesDownloadOption(CoreEsriVectorTilesDownloadOption value) {
        // A null option throws NullPointerException in getValue before any native call.
        nativeSetEsriVectorTilesDownloadOption(getHandle(), value.getValue());
    }

    public int getMaxLevel() {
        return nativeGetMaxLevel(getHandle());
    }

    public void setMaxLevel(int value) {
        nativeSetMaxLevel(getHandle(), value);
    }

    private volatile Long mInstanceId;

    @Override
    public Long getInstanceId() {
        if (mInstanceId == null) {
            // The id is cached after the first read. The field is volatile, but two first calls at
            // the same time may both reach native code.
            mInstanceId = nativeGetInstanceId(getHandle());
        }
        return mInstanceId;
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
    private static native long nativeCreate();
    private static native long nativeClone(long handle);
    private static native long nativeGetAreaOfInterest(long handle);
    private static native void nativeSetAreaOfInterest(long handle, long value);
    private static native int nativeGetEsriVectorTilesDownloadOption(long handle);
    private static native void nativeSetEsriVectorTilesDownloadOption(long handle, int value);
    private static native int nativeGetMaxLevel(long handle);
    private static native void nativeSetMaxLevel(long handle, int value);
    private static native long nativeGetInstanceId(long handle);
}
