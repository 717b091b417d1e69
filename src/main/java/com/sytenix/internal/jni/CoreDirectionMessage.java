/*
 * Wraps one native direction message handle, exposing its text decoded from UTF-8 and its type
 * converted from an int code. The handle is freed once through close, dispose or the finalizer.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native direction message handle.
 */
public class CoreDirectionMessage implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreDirectionMessage() {
    }

    /**
     * Returns null for 0. Otherwise the wrapper adopts the handle.
     */
    public static CoreDirectionMessage createCoreDirectionMessageFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreDirectionMessage instance = new CoreDirectionMessage();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * Null bytes from the native side give a null text.
     */
    public String getText() {
        byte[] bytes = nativeGetText(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    /**
     * Converts the code with CoreDirectionMessageType.fromValue, which throws for a code outside 0
     * to 13.
     */
    public CoreDirectionMessageType getType() {
        return CoreDirectionMessageType.fromValue(nativeGetType(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // The first call wins the compare-and-set. It destroys the helper and then the handle, and
        // later calls do nothing.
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
            // This frees the handle of a message that was never closed, and super.finalize still
            // runs afterwards.
            dispose();
        } finally {
            super.finalize();
        }
    }

    /**
     * The native methods are static, so each call is passed the handle explicitly.
     */
    public static native void nativeDestroy(long handle);
    private static native byte[] nativeGetText(long handle);
    private static native int nativeGetType(long handle);
}
