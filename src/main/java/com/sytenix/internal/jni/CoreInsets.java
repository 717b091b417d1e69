/*
 * Wraps a native insets value holding left, right, top and bottom doubles. Each accessor reads or
 * writes one side on the native object, and emptiness is judged natively. The handle is either
 * created by the four-value constructor or adopted by the factory, and is released at most once
 * through close, dispose or finalization.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native insets handle.
 */
public class CoreInsets implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreInsets() {
    }

    /**
     * The protected constructor allocates nothing, so the handle can be adopted directly; handle 0
     * gives null.
     */
    public static CoreInsets createCoreInsetsFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreInsets instance = new CoreInsets();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * Values go to the native side as given, in left, right, top, bottom order, with no validation
     * here.
     */
    public CoreInsets(double left, double right, double top, double bottom) {
        mHandle = nativeCreateWithLeftRightTopBottom(left, right, top, bottom);
    }

    public double getLeft() {
        return nativeGetLeft(getHandle());
    }

    public void setLeft(double value) {
        nativeSetLeft(getHandle(), value);
    }

    public double getRight() {
        return nativeGetRight(getHandle());
    }

    public void setRight(double value) {
        nativeSetRight(getHandle(), value);
    }

    public double getTop() {
        return nativeGetTop(getHandle());
    }

    public void setTop(double value) {
        nativeSetTop(getHandle(), value);
    }

    public double getBottom() {
        return nativeGetBottom(getHandle());
    }

    public void setBottom(double value) {
        nativeSetBottom(getHandle(), value);
    }

    /**
     * The result is decided by the native side from the stored values; Java does no check of its
     * own.
     */
    public boolean isEmpty() {
        return nativeIsEmpty(getHandle());
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // Releases at most once even when close and the finalizer both run. The weak global
        // reference helper goes first, then the native handle, after which the accessors pass
        // handle 0.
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
        // Fallback release for wrappers that were never closed; super.finalize runs in the finally
        // block even if dispose throws.
        try {
            dispose();
        } finally {
            super.finalize();
        }
    }

    private static native long nativeCreateWithLeftRightTopBottom(double left, double right, double top, double bottom);
    public static native void nativeDestroy(long handle);
    private static native double nativeGetLeft(long handle);
    private static native void nativeSetLeft(long handle, double value);
    private static native double nativeGetRight(long handle);
    private static native void nativeSetRight(long handle, double value);
    private static native double nativeGetTop(long handle);
    private static native void nativeSetTop(long handle, double value);
    private static native double nativeGetBottom(long handle);
    private static native void nativeSetBottom(long handle, double value);
    private static native boolean nativeIsEmpty(long handle);
}
