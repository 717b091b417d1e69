/*
 * Owns one native part collection handle and forwards index-based part access, insertion,
 * replacement, removal and size queries to static native methods. Parts returned by getPart are
 * new CoreMutablePart wrappers that own the handle they received. Parts passed in are reduced to
 * their handles. The native object is released once, by dispose, close or finalization.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native part collection handle.
 */
public class CoreMutablePartCollection implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    /**
     * Guards dispose so that the native destroy runs at most once across close, dispose and the
     * finalizer.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreMutablePartCollection() {
    }

    /**
     * Returns null for 0; otherwise the wrapper takes the handle and destroys it when disposed.
     */
    public static CoreMutablePartCollection createCoreMutablePartCollectionFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreMutablePartCollection instance = new CoreMutablePartCollection();
        instance.mHandle = handle;
        return instance;
    }

    public CoreMutablePartCollection(CoreSpatialReference spatialReference) {
        mHandle = nativeCreateWithSpatialReference((spatialReference != null ? spatialReference.getHandle() : 0));
    }

    /**
     * Each call returns a new CoreMutablePart wrapper, or null when native code returns 0. Every
     * wrapper destroys its handle, so dispose each one returned.
     */
    public CoreMutablePart getPart(int index) {
        return CoreMutablePart.createCoreMutablePartFromHandle(nativeGetPart(getHandle(), index));
    }

    /**
     * A null part is sent as handle 0, and the long result is returned exactly as native code
     * gives it.
     */
    public long indexOf(CoreMutablePart part) {
        return nativeIndexOf(getHandle(), (part != null ? part.getHandle() : 0));
    }

    /**
     * insertPart and setPart pass the int index together with the part's handle, or 0 for null.
     */
    public void insertPart(int index, CoreMutablePart part) {
        nativeInsertPart(getHandle(), index, (part != null ? part.getHandle() : 0));
    }

    public boolean isEmpty() {
        return nativeIsEmpty(getHandle());
    }

    public void removeAll() {
        nativeRemoveAll(getHandle());
    }

    public void removePart(int index) {
        nativeRemovePart(getHandle(), index);
    }

    public void setPart(int index, CoreMutablePart part) {
        nativeSetPart(getHandle(), index, (part != null ? part.getHandle() : 0));
    }

    public long getSize() {
        return nativeGetSize(getHandle());
    }

    public CoreSpatialReference getSpatialReference() {
        return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetSpatialReference(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // Only the first call does any work: the flag is set even when mHandle is 0, the helper is
        // released before the native object, and mHandle ends at 0.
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
        // Finalization falls back to dispose, and super.finalize runs even if dispose throws.
        try {
            dispose();
        } finally {
            super.finalize();
        }
    }

    private static native long nativeCreateWithSpatialReference(long spatialReference);
    public static native void nativeDestroy(long handle);
    private static native long nativeGetPart(long handle, int index);
    private static native long nativeIndexOf(long handle, long part);
    private static native void nativeInsertPart(long handle, int index, long part);
    private static native boolean nativeIsEmpty(long handle);
    private static native void nativeRemoveAll(long handle);
    private static native void nativeRemovePart(long handle, int index);
    private static native void nativeSetPart(long handle, int index, long part);
    private static native long nativeGetSize(long handle);
    private static native long nativeGetSpatialReference(long handle);
}
