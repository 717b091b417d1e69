/*
 * Holds one native handle for the edges of a 3D symbol layer and has no accessors of its own.
 * Apart from subclasses, instances come only from the handle factory, which returns null for a
 * zero handle. dispose, close and finalize share one compareAndSet guard, so only the first call
 * destroys anything.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of the native edges of a 3D symbol layer.
 */
public class CoreSymbolLayerEdges3D implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreSymbolLayerEdges3D() {
    }

    public static CoreSymbolLayerEdges3D createCoreSymbolLayerEdges3DFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreSymbolLayerEdges3D instance = new CoreSymbolLayerEdges3D();
        instance.mHandle = handle;
        return instance;
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // The weak-reference helper, when nonzero, is destroyed before the handle, and both fields
        // are zeroed afterwards.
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
}
