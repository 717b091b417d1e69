/*
 * Exposes a native layer view state, with its raw status and its error, through a handle taken
 * from native code, since the class has no public constructor.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native layer view state handle.
 */
public class CoreLayerViewState implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    /**
     * When nonzero, dispose releases it before the native object is destroyed.
     */
    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreLayerViewState() {
    }

    public static CoreLayerViewState createCoreLayerViewStateFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreLayerViewState instance = new CoreLayerViewState();
        instance.mHandle = handle;
        return instance;
    }

    public CoreError getError() {
        return CoreError.createCoreErrorFromHandle(nativeGetError(getHandle()));
    }

    /**
     * Returns the native status as a plain int; it is not decoded into an enum here.
     */
    public int getStatus() {
        return nativeGetStatus(getHandle());
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // Runs cleanup once: the reference helper first, then the native object, then zeroes the
        // handle so getHandle reports zero afterwards.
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
    private static native long nativeGetError(long handle);
    private static native int nativeGetStatus(long handle);
}
