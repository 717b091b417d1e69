/*
 * Creates and owns a native query-parameter object whose criteria lists are exposed as vectors.
 * The constructor allocates the native object, while the factory adopts an existing handle after
 * freeing the one the constructor made. Disposal frees the handle once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityNamedTraceConfigurationQueryParameters implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Calling new here runs the public constructor, which allocates a native object; that object
     * is destroyed before the given handle replaces it, so it is not left unfreed.
     */
    public static CoreUtilityNamedTraceConfigurationQueryParameters createCoreUtilityNamedTraceConfigurationQueryParametersFromHandle(long handle) {
        CoreUtilityNamedTraceConfigurationQueryParameters instance = null;
        if (handle != 0) {
            instance = new CoreUtilityNamedTraceConfigurationQueryParameters();
            if (instance.mHandle != 0) {
                nativeDestroy(instance.mHandle);
            }
            instance.mHandle = handle;
        }
        return instance;
    }

    /**
     * Allocates a fresh native object owned by this wrapper.
     */
    public CoreUtilityNamedTraceConfigurationQueryParameters() {
        mHandle = nativeCreate();
    }

    /**
     * Returns, on each call, a new CoreVector wrapping the vector handle that native code returns.
     */
    public CoreVector getCreators() {
        return CoreVector.createCoreVectorFromHandle(nativeGetCreators(getHandle()));
    }

    public CoreVector getGlobalIds() {
        return CoreVector.createCoreVectorFromHandle(nativeGetGlobalIds(getHandle()));
    }

    public CoreVector getNames() {
        return CoreVector.createCoreVectorFromHandle(nativeGetNames(getHandle()));
    }

    public CoreVector getTags() {
        return CoreVector.createCoreVectorFromHandle(nativeGetTags(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    /**
     * Only the first call reaches native code; it destroys the helper first, then the object, and
     * zeroes the handle.
     */
    public void dispose() {
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
            if (mWeakGlobalReferenceHelper != 0) {
                JniHelper.destroyWeakGlobalReferenceHelper(mWeakGlobalReferenceHelper);
                mWeakGlobalReferenceHelper = 0;
            }
            nativeDestroy(mHandle);
            mHandle = 0;
        }
    }

    /**
     * Frees the native object on finalization when it was never disposed.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    private static native long nativeCreate();
    private static native long nativeGetCreators(long handle);
    private static native long nativeGetGlobalIds(long handle);
    private static native long nativeGetNames(long handle);
    private static native long nativeGetTags(long handle);
}
