/*
 * Owns a native mosaic rule handle holding the mosaic method and operation, the raster and
 * lock-raster id lists, sort field, sort value and direction, a where clause, a viewpoint and an
 * item rendering rule. A rule is created empty by the public constructor or adopted from an
 * existing handle by the factory. Every accessor reads or writes native state through the handle.
 * Enums cross as ints, strings come back as UTF-8 bytes, and dispose, close or finalize free the
 * handle once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native mosaic rule handle.
 */
public class CoreMosaicRule implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Native rule handle; 0 after dispose.
     */
    protected long mHandle;

    /**
     * Released by dispose when non-zero.
     */
    protected long mWeakGlobalReferenceHelper;

    /**
     * Makes dispose idempotent across close, dispose and finalize, even when they run
     * concurrently.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Adopts an existing handle, or returns null for 0. The public constructor has already created
     * a native rule, and it is destroyed here so that only the adopted handle remains.
     */
    public static CoreMosaicRule createCoreMosaicRuleFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreMosaicRule instance = new CoreMosaicRule();
        if (instance.mHandle != 0) {
            nativeDestroy(instance.mHandle);
        }
        instance.mHandle = handle;
        return instance;
    }

    /**
     * Creates a new native rule.
     */
    public CoreMosaicRule() {
        mHandle = nativeCreate();
    }

    public CoreRenderingRule getItemRenderingRule() {
        return CoreRenderingRule.createCoreRenderingRuleFromHandle(nativeGetItemRenderingRule(getHandle()));
    }

    public void setItemRenderingRule(CoreRenderingRule value) {
        // A null rule is passed as handle 0.
        nativeSetItemRenderingRule(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreVector getLockRasterIds() {
        return CoreVector.createCoreVectorFromHandle(nativeGetLockRasterIds(getHandle()));
    }

    public CoreMosaicMethod getMosaicMethod() {
        // Throws UnsupportedOperationException if the native int is outside 0 to 7.
        return CoreMosaicMethod.fromValue(nativeGetMosaicMethod(getHandle()));
    }

    public void setMosaicMethod(CoreMosaicMethod value) {
        // A null method throws NullPointerException at getValue().
        nativeSetMosaicMethod(getHandle(), value.getValue());
    }

    public CoreMosaicOperation getMosaicOperation() {
        // Native values outside 0 to 6 throw.
        return CoreMosaicOperation.fromValue(nativeGetMosaicOperation(getHandle()));
    }

    public void setMosaicOperation(CoreMosaicOperation value) {
        nativeSetMosaicOperation(getHandle(), value.getValue());
    }

    public CoreVector getRasterIds() {
        return CoreVector.createCoreVectorFromHandle(nativeGetRasterIds(getHandle()));
    }

    public String getSortField() {
        // Null bytes give a null string.
        byte[] bytes = nativeGetSortField(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setSortField(String value) {
        nativeSetSortField(getHandle(), value);
    }

    public String getSortValue() {
        byte[] bytes = nativeGetSortValue(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setSortValue(String value) {
        nativeSetSortValue(getHandle(), value);
    }

    public CoreViewpoint getViewpoint() {
        return CoreViewpoint.createCoreViewpointFromHandle(nativeGetViewpoint(getHandle()));
    }

    public void setViewpoint(CoreViewpoint value) {
        // A null viewpoint is sent as 0.
        nativeSetViewpoint(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public String getWhereClause() {
        byte[] bytes = nativeGetWhereClause(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setWhereClause(String value) {
        nativeSetWhereClause(getHandle(), value);
    }

    public boolean isAscending() {
        return nativeIsAscending(getHandle());
    }

    /**
     * Sets the sort direction used with the sort field and value.
     */
    public void setAscending(boolean value) {
        nativeSetAscending(getHandle(), value);
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // Runs teardown only on the first call with a live handle: the helper is freed before the
        // rule, then the handle is zeroed.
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

    /**
     * Public so that other code can free a rule handle directly.
     */
    public static native void nativeDestroy(long handle);
    private static native long nativeCreate();
    private static native long nativeGetItemRenderingRule(long handle);
    private static native void nativeSetItemRenderingRule(long handle, long value);
    private static native long nativeGetLockRasterIds(long handle);
    private static native int nativeGetMosaicMethod(long handle);
    private static native void nativeSetMosaicMethod(long handle, int value);
    private static native int nativeGetMosaicOperation(long handle);
    private static native void nativeSetMosaicOperation(long handle, int value);
    private static native long nativeGetRasterIds(long handle);
    private static native byte[] nativeGetSortField(long handle);
    private static native void nativeSetSortField(long handle, String value);
    private static native byte[] nativeGetSortValue(long handle);
    private static native void nativeSetSortValue(long handle, String value);
    private static native long nativeGetViewpoint(long handle);
    private static native void nativeSetViewpoint(long handle, long value);
    private static native byte[] nativeGetWhereClause(long handle);
    private static native void nativeSetWhereClause(long handle, String value);
    private static native boolean nativeIsAscending(long handle);
    private static native void nativeSetAscending(long handle, boolean value);
}
