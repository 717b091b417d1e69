/*
 * Reads the title, description and feature collection infos of a native OGC feature service info
 * through a handle it owns. Strings are decoded from UTF-8 bytes, and the collection list is
 * wrapped in a CoreArray. It keeps no weak reference helper, so disposal only destroys the native
 * object, and only once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreOGCFeatureServiceInfo implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreOGCFeatureServiceInfo() {
    }

    public static CoreOGCFeatureServiceInfo createCoreOGCFeatureServiceInfoFromHandle(long handle) {
        // Handle 0 gives null.
        if (handle == 0) {
            return null;
        }
        CoreOGCFeatureServiceInfo instance = new CoreOGCFeatureServiceInfo();
        instance.mHandle = handle;
        return instance;
    }

    public String getDescription() {
        byte[] bytes = nativeGetDescription(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public CoreArray getFeatureCollectionInfos() {
        // Each call wraps a new array handle through CoreArray.createFromHandle.
        return CoreArray.createFromHandle(nativeGetFeatureCollectionInfos(getHandle()));
    }

    public String getTitle() {
        byte[] bytes = nativeGetTitle(getHandle());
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
        // compareAndSet runs first, so disposal happens at most once, even with a 0 handle.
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
    private static native byte[] nativeGetDescription(long handle);
    private static native long nativeGetFeatureCollectionInfos(long handle);
    private static native byte[] nativeGetTitle(long handle);
}
