/*
 * Wraps one native grid object and forwards every property read and write to a static native
 * function keyed by the stored handle. The public constructor asks native code to build a new
 * grid. The handle factory instead adopts a grid that already exists. close, dispose and finalize
 * all lead to one guarded teardown that frees the native object at most once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native background grid handle.
 */
public class CoreBackgroundGrid implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Native pointer owned by this wrapper; zero means there is no object, either because it was
     * never assigned or because it has already been destroyed.
     */
    protected long mHandle;

    /**
     * When nonzero, dispose destroys this helper before the native grid and then resets it to
     * zero.
     */
    protected long mWeakGlobalReferenceHelper;

    /**
     * Flips to true on the first dispose, so later calls, including the one from finalize, skip
     * teardown.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreBackgroundGrid() {
    }

    /**
     * Returns null for a zero handle. Otherwise the new wrapper adopts the handle and destroys it
     * on dispose, so the same handle must not be wrapped twice.
     */
    public static CoreBackgroundGrid createCoreBackgroundGridFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreBackgroundGrid instance = new CoreBackgroundGrid();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * A null color argument reaches native code as handle zero; the two float sizes are passed
     * through unchecked.
     */
    public CoreBackgroundGrid(CoreColor color, CoreColor gridLineColor, float gridLineWidth, float gridSize) {
        mHandle = nativeCreateWithColorGridLineColorGridLineWidthGridSize((color != null ? color.getHandle() : 0), (gridLineColor != null ? gridLineColor.getHandle() : 0), gridLineWidth, gridSize);
    }

    public CoreColor getColor() {
        return CoreColor.createFromHandle(nativeGetColor(getHandle()));
    }

    public void setColor(CoreColor value) {
        nativeSetColor(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreColor getGridLineColor() {
        return CoreColor.createFromHandle(nativeGetGridLineColor(getHandle()));
    }

    public void setGridLineColor(CoreColor value) {
        nativeSetGridLineColor(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public float getGridLineWidth() {
        return nativeGetGridLineWidth(getHandle());
    }

    public void setGridLineWidth(float value) {
        nativeSetGridLineWidth(getHandle(), value);
    }

    public float getGridSize() {
        return nativeGetGridSize(getHandle());
    }

    public void setGridSize(float value) {
        nativeSetGridSize(getHandle(), value);
    }

    public long hash() {
        return nativeHash(getHandle());
    }

    public boolean isVisible() {
        return nativeIsVisible(getHandle());
    }

    public void setVisible(boolean value) {
        nativeSetVisible(getHandle(), value);
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // compareAndSet makes teardown run once even when close, dispose and finalize overlap, and
        // a zero handle is never passed to nativeDestroy.
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
            if (mWeakGlobalReferenceHelper != 0) {
                JniHelper.destroyWeakGlobalReferenceHelper(mWeakGlobalReferenceHelper);
                mWeakGlobalReferenceHelper = 0;
            }
            // The handle is zeroed after destruction, so later accessors no longer carry the freed
            // pointer.
            nativeDestroy(mHandle);
            mHandle = 0;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // The finally block makes the superclass finalizer run even if dispose throws.
        try {
            dispose();
        } finally {
            super.finalize();
        }
    }

    private static native long nativeCreateWithColorGridLineColorGridLineWidthGridSize(long color, long gridLineColor, float gridLineWidth, float gridSize);
    public static native void nativeDestroy(long handle);
    private static native long nativeGetColor(long handle);
    private static native void nativeSetColor(long handle, long value);
    private static native long nativeGetGridLineColor(long handle);
    private static native void nativeSetGridLineColor(long handle, long value);
    private static native float nativeGetGridLineWidth(long handle);
    private static native void nativeSetGridLineWidth(long handle, float value);
    private static native float nativeGetGridSize(long handle);
    private static native void nativeSetGridSize(long handle, float value);
    private static native long nativeHash(long handle);
    private static native boolean nativeIsVisible(long handle);
    private static native void nativeSetVisible(long handle, boolean value);
}
