/*
 * Represents a native symbol anchor: an x, y position plus a placement mode. An anchor is either
 * built fresh through the public constructor, which asks native code to create it, or adopted from
 * an existing handle by the factory, which returns null for zero. The three getters read from
 * native code on every call rather than caching. dispose, which close and finalize also reach,
 * frees the weak global reference helper if set and then the native anchor, at most once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreSymbolAnchor implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreSymbolAnchor() {
    }

    public static CoreSymbolAnchor createCoreSymbolAnchorFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreSymbolAnchor instance = new CoreSymbolAnchor();
        instance.mHandle = handle;
        return instance;
    }

    public CoreSymbolAnchor(double x, double y, CoreSymbolAnchorPlacementMode placementMode) {
        // The placement mode is sent as its integer code. A null mode throws NullPointerException
        // before the native allocation, so mHandle stays zero.
        mHandle = nativeCreateWithXYPlacementMode(x, y, placementMode.getValue());
    }

    public CoreSymbolAnchorPlacementMode getPlacementMode() {
        // Converts the stored integer code back to the enum through fromValue.
        return CoreSymbolAnchorPlacementMode.fromValue(nativeGetPlacementMode(getHandle()));
    }

    public double getX() {
        return nativeGetX(getHandle());
    }

    public double getY() {
        return nativeGetY(getHandle());
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // Setting the flag first means a later close or finalize skips the release, so the anchor
        // is never freed twice.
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
    private static native long nativeCreateWithXYPlacementMode(double x, double y, int placementMode);
    private static native int nativeGetPlacementMode(long handle);
    private static native double nativeGetX(long handle);
    private static native double nativeGetY(long handle);
}
