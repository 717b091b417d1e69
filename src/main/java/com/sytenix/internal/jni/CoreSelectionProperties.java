/*
 * Wraps one native selection properties handle whose only exposed property is a color. The public
 * constructor creates a new native object from a color handle, while the factory adopts a handle
 * that already exists. The color accessors exchange handles with native code, and dispose releases
 * this object's handle once, guarded by an atomic flag.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native selection properties handle.
 */
public class CoreSelectionProperties implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreSelectionProperties() {
    }

    /**
     * A zero handle yields null. Any other handle is adopted, so this wrapper's dispose destroys
     * it.
     */
    public static CoreSelectionProperties createCoreSelectionPropertiesFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreSelectionProperties instance = new CoreSelectionProperties();
        instance.mHandle = handle;
        return instance;
    }

    public CoreSelectionProperties(CoreColor color) {
        // A null color is sent to native code as handle zero.
        mHandle = nativeCreateWithColor((color != null ? color.getHandle() : 0));
    }

    public CoreColor getColor() {
        // The returned handle is wrapped through the color factory each time; nothing is cached
        // here.
        return CoreColor.createFromHandle(nativeGetColor(getHandle()));
    }

    public void setColor(CoreColor value) {
        // Null is passed as zero. The color wrapper passed in is not disposed here.
        nativeSetColor(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // Only the first caller gets past compareAndSet; the helper, if any, is released before
        // the native object.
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

    private static native long nativeCreateWithColor(long color);
    public static native void nativeDestroy(long handle);
    private static native long nativeGetColor(long handle);
    private static native void nativeSetColor(long handle, long value);
}
