package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreVectorTileCache implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreVectorTileCache() {
    }

    public static CoreVectorTileCache createCoreVectorTileCacheFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreVectorTileCache instance = new CoreVectorTileCache();
        instance.mHandle = handle;
        return instance;
    }

    public CoreVectorTileCache(String path) {
        mHandle = nativeCreate(path);
    }

    public String getPath() {
        byte[] bytes = nativeGetPath(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public CoreVectorTileSourceInfo getSourceInfo() {
        return CoreVectorTileSourceInfo.createCoreVectorTileSourceInfoFromHandle(nativeGetSourceInfo(getHandle()));
    }

    public CoreImage getThumbnail() {
        return CoreImage.createCoreImageFromHandle(nativeGetThumbnail(getHandle()));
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
    private static native long nativeCreate(String path);
    private static native byte[] nativeGetPath(long handle);
    private static native long nativeGetSourceInfo(long handle);
    private static native long nativeGetThumbnail(long handle);
}
