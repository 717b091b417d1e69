/*
 * Read-only wrapper over one native basemap style description. Each accessor passes the handle to
 * a static native getter and then wraps, decodes or enum-maps the result. Instances are obtained
 * only by adopting an existing handle. Teardown runs an overridable callback hook first and then
 * frees the native object once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreBasemapStyleInfo implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    /**
     * When nonzero, dispose releases this helper before the native object.
     */
    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreBasemapStyleInfo() {
    }

    /**
     * A zero handle yields null; otherwise the wrapper adopts the handle and destroys it on
     * dispose.
     */
    public static CoreBasemapStyleInfo createCoreBasemapStyleInfoFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreBasemapStyleInfo instance = new CoreBasemapStyleInfo();
        instance.mHandle = handle;
        return instance;
    }

    public CoreArray getLanguageStrategies() {
        return CoreArray.createFromHandle(nativeGetLanguageStrategies(getHandle()));
    }

    public CoreArray getLanguages() {
        return CoreArray.createFromHandle(nativeGetLanguages(getHandle()));
    }

    public CoreBasemapStyle getStyle() {
        // The native integer code is converted through CoreBasemapStyle.fromValue.
        return CoreBasemapStyle.fromValue(nativeGetStyle(getHandle()));
    }

    public String getStyleName() {
        // Native code returns UTF-8 bytes, and null bytes give a null name.
        byte[] bytes = nativeGetStyleName(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public CoreLoadableImage getThumbnail() {
        return CoreLoadableImage.createCoreLoadableImageFromHandle(nativeGetThumbnail(getHandle()));
    }

    public CoreArray getWorldviews() {
        return CoreArray.createFromHandle(nativeGetWorldviews(getHandle()));
    }

    /**
     * Empty hook that runs first in dispose; a subclass that registers callbacks can override it
     * to unregister them while the handle is still valid.
     */
    protected void disposeCallbacks() {
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // compareAndSet makes this run at most once even when close and finalize both call it; a
        // zero handle skips teardown entirely.
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
            disposeCallbacks();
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
    private static native long nativeGetLanguageStrategies(long handle);
    private static native long nativeGetLanguages(long handle);
    private static native int nativeGetStyle(long handle);
    private static native byte[] nativeGetStyleName(long handle);
    private static native long nativeGetThumbnail(long handle);
    private static native long nativeGetWorldviews(long handle);
}
