/*
 * Exposes only queries on a native collection of geometry parts: size, emptiness, spatial
 * reference, lookup by index and index of a given part. Each part is returned as a new
 * CoreImmutablePart wrapper over the handle native code returns. The collection owns its handle
 * and releases it at most once through close, dispose or finalize.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native read-only part collection handle.
 */
public class CoreImmutablePartCollection implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreImmutablePartCollection() {
    }

    /**
     * Zero yields null; otherwise the handle is adopted and destroyed on dispose.
     */
    public static CoreImmutablePartCollection createCoreImmutablePartCollectionFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreImmutablePartCollection instance = new CoreImmutablePartCollection();
        instance.mHandle = handle;
        return instance;
    }

    public CoreImmutablePart getPart(int index) {
        // A zero handle from native code becomes null through the part factory; the index is an
        // int, while getSize returns a long.
        return CoreImmutablePart.createCoreImmutablePartFromHandle(nativeGetPart(getHandle(), index));
    }

    public long getSize() {
        return nativeGetSize(getHandle());
    }

    public CoreSpatialReference getSpatialReference() {
        return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetSpatialReference(getHandle()));
    }

    public long indexOf(CoreImmutablePart part) {
        // A null part is sent as handle 0; the result is whatever index native code reports for
        // that handle.
        return nativeIndexOf(getHandle(), (part != null ? part.getHandle() : 0));
    }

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
        // The flag is set first, so repeated or concurrent calls release nothing twice; a zero
        // handle skips all native calls.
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
    private static native long nativeGetPart(long handle, int index);
    private static native long nativeGetSize(long handle);
    private static native long nativeGetSpatialReference(long handle);
    private static native long nativeIndexOf(long handle, long part);
    private static native boolean nativeIsEmpty(long handle);
}
