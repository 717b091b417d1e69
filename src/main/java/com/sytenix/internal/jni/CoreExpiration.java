/*
 * Wraps a native expiration record and reads its date, expired flag, message and access type
 * through native getters. A wrapper is only made from an existing handle. dispose runs the
 * callback hook, then frees the weak-reference helper, then the native object, and it does so
 * once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreExpiration implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreExpiration() {
    }

    public static CoreExpiration createCoreExpirationFromHandle(long handle) {
        // Handle 0 means there is no expiration object, so callers get null instead of a wrapper.
        if (handle == 0) {
            return null;
        }
        CoreExpiration instance = new CoreExpiration();
        instance.mHandle = handle;
        return instance;
    }

    public CoreDateTime getDateTime() {
        return CoreDateTime.createCoreDateTimeFromHandle(nativeGetDateTime(getHandle()));
    }

    public boolean isExpired() {
        return nativeIsExpired(getHandle());
    }

    public String getMessage() {
        byte[] bytes = nativeGetMessage(getHandle());
        // The native side returns UTF-8 bytes, and a null array passes through as a null message.
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public CoreExpirationType getType() {
        // An unknown code from the native side makes fromValue throw
        // UnsupportedOperationException.
        return CoreExpirationType.fromValue(nativeGetType(getHandle()));
    }

    /**
     * Empty hook that dispose calls before anything is freed; a subclass can override it to
     * unregister its own callbacks while the handle is still valid.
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
    private static native long nativeGetDateTime(long handle);
    private static native boolean nativeIsExpired(long handle);
    private static native byte[] nativeGetMessage(long handle);
    private static native int nativeGetType(long handle);
}
