/*
 * Wraps a native order-by object, a field name plus a sort order, behind a long handle. Instances
 * come from the public constructor, which asks native code to create one, or from
 * createCoreOrderByFromHandle, which adopts an existing handle. Getters read through the handle.
 * close and finalize both call dispose, which releases the handle once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native order-by handle.
 */
public class CoreOrderBy implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    /**
     * When non-zero, dispose releases this helper through JniHelper before it destroys the main
     * handle.
     */
    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreOrderBy() {
    }

    /**
     * A zero handle maps to null. Otherwise the protected constructor wraps the handle without
     * creating a second native object, and this wrapper becomes responsible for releasing it.
     */
    public static CoreOrderBy createCoreOrderByFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreOrderBy instance = new CoreOrderBy();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * sortOrder.getValue() runs before the native call, so a null sortOrder throws
     * NullPointerException and no native object is created.
     */
    public CoreOrderBy(String fieldName, CoreSortOrder sortOrder) {
        mHandle = nativeCreateWithFieldNameSortOrder(fieldName, sortOrder.getValue());
    }

    public String getFieldName() {
        byte[] bytes = nativeGetFieldName(getHandle());
        // The native side returns UTF-8 bytes; a null array comes back as a null string.
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public CoreSortOrder getSortOrder() {
        return CoreSortOrder.fromValue(nativeGetSortOrder(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // Only the first caller wins the compare-and-set. For example, close() followed later by
        // finalization destroys the handle once. The flag is set even when the handle is already
        // zero.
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

    private static native long nativeCreateWithFieldNameSortOrder(String fieldName, int sortOrder);
    public static native void nativeDestroy(long handle);
    private static native byte[] nativeGetFieldName(long handle);
    private static native int nativeGetSortOrder(long handle);
}
