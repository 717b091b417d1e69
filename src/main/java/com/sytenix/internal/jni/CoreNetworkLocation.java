/*
 * Owns one native network location handle and exposes its side-of-source flag, source name and
 * source object position as get and set pairs that call native code. The public constructor
 * creates a fresh native object, while the factory adopts an existing handle instead. Strings come
 * back from native code as UTF-8 bytes and are decoded here.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native network location handle.
 */
public class CoreNetworkLocation implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    public static CoreNetworkLocation createCoreNetworkLocationFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        // The no-argument constructor has already called nativeCreate, so that freshly created
        // native object is destroyed before the given handle replaces it; otherwise it would leak.
        CoreNetworkLocation instance = new CoreNetworkLocation();
        if (instance.mHandle != 0) {
            nativeDestroy(instance.mHandle);
        }
        instance.mHandle = handle;
        return instance;
    }

    public CoreNetworkLocation() {
        mHandle = nativeCreate();
    }

    public boolean getOnRightSideOfSource() {
        return nativeGetOnRightSideOfSource(getHandle());
    }

    public void setOnRightSideOfSource(boolean value) {
        nativeSetOnRightSideOfSource(getHandle(), value);
    }

    public String getSourceName() {
        // Null bytes from native code stay null; any other bytes are decoded as UTF-8.
        byte[] bytes = nativeGetSourceName(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setSourceName(String value) {
        // The Java String goes to native code as it is; only the getter decodes bytes.
        nativeSetSourceName(getHandle(), value);
    }

    public CoreSourceObjectPosition getSourceObjectPosition() {
        // Each call wraps the returned handle in a new CoreSourceObjectPosition.
        return CoreSourceObjectPosition.createCoreSourceObjectPositionFromHandle(nativeGetSourceObjectPosition(getHandle()));
    }

    public void setSourceObjectPosition(CoreSourceObjectPosition value) {
        // A null position is sent as handle 0.
        nativeSetSourceObjectPosition(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // Runs only once: the flag flips first, then the helper and the native object are
        // released, leaving mHandle at 0.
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
        // super.finalize still runs if dispose throws.
        try {
            dispose();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    private static native long nativeCreate();
    private static native boolean nativeGetOnRightSideOfSource(long handle);
    private static native void nativeSetOnRightSideOfSource(long handle, boolean value);
    private static native byte[] nativeGetSourceName(long handle);
    private static native void nativeSetSourceName(long handle, String value);
    private static native long nativeGetSourceObjectPosition(long handle);
    private static native void nativeSetSourceObjectPosition(long handle, long value);
}
