package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native drawing device handle.
 */
public class CoreDevice implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    public static CoreDevice createCoreDeviceFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreDevice instance = new CoreDevice();
        if (instance.mHandle != 0) {
            CoreDevice.nativeDestroy(instance.mHandle);
        }
        instance.mHandle = handle;
        return instance;
    }

    public CoreDevice() {
        mHandle = nativeCreate();
    }

    public CoreDevice(long surface) {
        mHandle = nativeCreateWithSurface(surface);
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

    private static native long nativeCreate();
    private static native long nativeCreateWithSurface(long surface);
    public static native void nativeDestroy(long handle);
}
