/*
 * Holds one native related-features sort order through a long handle: the relationship id it
 * applies to and the CoreOrderBy field to sort on. Getters and setters send the current handle to
 * native calls, and the order-by getter wraps the returned handle in a new CoreOrderBy. The static
 * factory adopts a handle made elsewhere, while the constructor asks native code for a fresh
 * object. dispose, close and the finalizer share one flag, so the native object is destroyed once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native PopupRelatedFeaturesSortOrder handle.
 */
public class CorePopupRelatedFeaturesSortOrder implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    public static CorePopupRelatedFeaturesSortOrder createCorePopupRelatedFeaturesSortOrderFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        // The constructor made its own native object, and destroying it before taking the given
        // handle leaves only the adopted handle owned by this wrapper.
        CorePopupRelatedFeaturesSortOrder instance = new CorePopupRelatedFeaturesSortOrder();
        if (instance.mHandle != 0) {
            nativeDestroy(instance.mHandle);
        }
        instance.mHandle = handle;
        return instance;
    }

    public CorePopupRelatedFeaturesSortOrder() {
        mHandle = nativeCreate();
    }

    public CoreOrderBy getOrderByField() {
        return CoreOrderBy.createCoreOrderByFromHandle(nativeGetOrderByField(getHandle()));
    }

    public void setOrderByField(CoreOrderBy value) {
        // A null order-by is sent as handle 0, and only the handle value is passed, so the
        // caller's CoreOrderBy is not disposed here.
        nativeSetOrderByField(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public long getRelationshipId() {
        return nativeGetRelationshipId(getHandle());
    }

    public void setRelationshipId(long value) {
        nativeSetRelationshipId(getHandle(), value);
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // The release runs once, and the weak global reference helper is released before
        // nativeDestroy is called on the handle.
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
    private static native long nativeCreate();
    private static native long nativeGetOrderByField(long handle);
    private static native void nativeSetOrderByField(long handle, long value);
    private static native long nativeGetRelationshipId(long handle);
    private static native void nativeSetRelationshipId(long handle, long value);
}
