package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreOGCFeatureService implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreOGCFeatureService() {
    }

    public static CoreOGCFeatureService createCoreOGCFeatureServiceFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreOGCFeatureService instance = new CoreOGCFeatureService();
        instance.mHandle = handle;
        return instance;
    }

    public CoreOGCFeatureService(String url) {
        mHandle = nativeCreate(url);
    }

    public String getURL() {
        byte[] bytes = nativeGetURL(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public CoreOGCFeatureServiceInfo getServiceInfo() {
        return CoreOGCFeatureServiceInfo.createCoreOGCFeatureServiceInfoFromHandle(nativeGetServiceInfo(getHandle()));
    }

    public CoreDictionary getCustomParameters() {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetCustomParameters(getHandle()));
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
    private static native long nativeCreate(String url);
    private static native byte[] nativeGetURL(long handle);
    private static native long nativeGetServiceInfo(long handle);
    private static native long nativeGetCustomParameters(long handle);
}
