/*
 * Holds a native object that carries a minimum and a maximum scale. It is made either by the
 * public constructor, which creates a new native object from the two scales, or by wrapping an
 * existing handle. The getters and setters read and write straight through the handle with no
 * Java-side copy, so a value that is set shows up on the next get. One guarded dispose releases
 * the handle, and calls made after that pass a zero handle.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreSymbolReferenceProperties implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreSymbolReferenceProperties() {
    }

    public static CoreSymbolReferenceProperties createCoreSymbolReferencePropertiesFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreSymbolReferenceProperties instance = new CoreSymbolReferenceProperties();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * Both scales go to the native create call as given; no check on their order or range is made
     * here.
     */
    public CoreSymbolReferenceProperties(double minScale, double maxScale) {
        mHandle = nativeCreateWithMinScaleMaxScale(minScale, maxScale);
    }

    public double getMaxScale() {
        return nativeGetMaxScale(getHandle());
    }

    public void setMaxScale(double value) {
        nativeSetMaxScale(getHandle(), value);
    }

    public double getMinScale() {
        return nativeGetMinScale(getHandle());
    }

    public void setMinScale(double value) {
        nativeSetMinScale(getHandle(), value);
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // Only the first dispose releases anything. The helper, when set, is freed before the
        // handle.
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
    private static native long nativeCreateWithMinScaleMaxScale(double minScale, double maxScale);
    private static native double nativeGetMaxScale(long handle);
    private static native void nativeSetMaxScale(long handle, double value);
    private static native double nativeGetMinScale(long handle);
    private static native void nativeSetMinScale(long handle, double value);
}
