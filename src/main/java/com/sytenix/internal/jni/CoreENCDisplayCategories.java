/*
 * Holds a native ENC display categories object and exposes three boolean switches: display base,
 * standard display and other display. Each is read and written straight through to native code
 * with no Java-side copy. Instances are only adopted from existing handles, since the constructor
 * is protected and sets no handle.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native ENC DisplayCategories handle.
 */
public class CoreENCDisplayCategories implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreENCDisplayCategories() {
    }

    /**
     * A 0 handle gives null; any other handle is owned by the wrapper and destroyed on dispose, so
     * each handle should be wrapped once.
     */
    public static CoreENCDisplayCategories createCoreENCDisplayCategoriesFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreENCDisplayCategories instance = new CoreENCDisplayCategories();
        instance.mHandle = handle;
        return instance;
    }

    public boolean getDisplayBase() {
        return nativeGetDisplayBase(getHandle());
    }

    public void setDisplayBase(boolean value) {
        // Each setter writes through immediately, and a later getter reads the native value again
        // rather than a cached one.
        nativeSetDisplayBase(getHandle(), value);
    }

    public boolean getStandardDisplay() {
        return nativeGetStandardDisplay(getHandle());
    }

    public void setStandardDisplay(boolean value) {
        nativeSetStandardDisplay(getHandle(), value);
    }

    public boolean getOtherDisplay() {
        return nativeGetOtherDisplay(getHandle());
    }

    public void setOtherDisplay(boolean value) {
        nativeSetOtherDisplay(getHandle(), value);
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // The atomic flag lets close, dispose and finalize overlap while the native object is
        // destroyed only once, and mHandle is zeroed afterwards.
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
    private static native boolean nativeGetDisplayBase(long handle);
    private static native void nativeSetDisplayBase(long handle, boolean value);
    private static native boolean nativeGetStandardDisplay(long handle);
    private static native void nativeSetStandardDisplay(long handle, boolean value);
    private static native boolean nativeGetOtherDisplay(long handle);
    private static native void nativeSetOtherDisplay(long handle, boolean value);
}
