/*
 * Wraps a native query result and offers its field list and an iterator over its features. Each
 * iterator() call wraps whatever handle nativeIterator returns in a new CoreFeatureIterator, a
 * separate Closeable that the caller must dispose on its own. Disposing this result releases only
 * the result's handle, and only once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native feature query result handle.
 */
public class CoreFeatureQueryResult implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    /**
     * Set on the first dispose, so the native result is destroyed at most once, whether by close,
     * dispose or finalize.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreFeatureQueryResult() {
    }

    public static CoreFeatureQueryResult createCoreFeatureQueryResultFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreFeatureQueryResult instance = new CoreFeatureQueryResult();
        instance.mHandle = handle;
        return instance;
    }

    public CoreArray getFields() {
        return CoreArray.createFromHandle(nativeGetFields(getHandle()));
    }

    /**
     * A new wrapper object is made on every call, so two calls give two iterators with separate
     * dispose state; the result is null when native code returns 0.
     */
    public CoreFeatureIterator iterator() {
        return CoreFeatureIterator.createCoreFeatureIteratorFromHandle(nativeIterator(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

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

    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    private static native long nativeGetFields(long handle);
    private static native long nativeIterator(long handle);
}
