/*
 * Wraps a native dynamic entity data source info object behind a long handle and exposes its
 * description, entity id field name, fields, full extent and spatial reference. The public
 * constructor asks native code to build a new object, while the static factory adopts an existing
 * handle. Every accessor passes getHandle() to a static native method, so the handle must still be
 * live, and close, dispose and finalize all lead to one guarded release.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native DynamicEntityDataSourceInfo handle.
 */
public class CoreDynamicEntityDataSourceInfo implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Native object address; 0 means none or already released, and dispose sets it back to 0 after
     * destroying it.
     */
    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    /**
     * Flips to true on the first dispose, so the native release runs at most once even when close
     * and finalize race.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreDynamicEntityDataSourceInfo() {
    }

    /**
     * Returns null for a 0 handle instead of an empty wrapper; otherwise the new wrapper owns the
     * handle and destroys it when disposed, so each handle should be wrapped only once.
     */
    public static CoreDynamicEntityDataSourceInfo createCoreDynamicEntityDataSourceInfoFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreDynamicEntityDataSourceInfo instance = new CoreDynamicEntityDataSourceInfo();
        instance.mHandle = handle;
        return instance;
    }

    public CoreDynamicEntityDataSourceInfo(String entityIdFieldName, CoreArray fields) {
        mHandle = nativeCreate(entityIdFieldName, (fields != null ? fields.getHandle() : 0));
    }

    public String getDescription() {
        byte[] bytes = nativeGetDescription(getHandle());
        // Native strings arrive as UTF-8 bytes; a null array becomes a null String, not an empty
        // one.
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setDescription(String value) {
        nativeSetDescription(getHandle(), value);
    }

    public String getEntityIdFieldName() {
        byte[] bytes = nativeGetEntityIdFieldName(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public CoreArray getFields() {
        return CoreArray.createFromHandle(nativeGetFields(getHandle()));
    }

    public CoreEnvelope getFullExtent() {
        return CoreEnvelope.createCoreEnvelopeFromHandle(nativeGetFullExtent(getHandle()));
    }

    public void setFullExtent(CoreEnvelope value) {
        nativeSetFullExtent(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreSpatialReference getSpatialReference() {
        return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetSpatialReference(getHandle()));
    }

    public void setSpatialReference(CoreSpatialReference value) {
        nativeSetSpatialReference(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // compareAndSet lets only the first caller proceed; a wrapper whose handle is already 0 is
        // still marked disposed, so later calls do nothing.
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
            // Releases the native object if the wrapper was never closed, and super.finalize still
            // runs in the finally block.
            dispose();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    private static native long nativeCreate(String entityIdFieldName, long fields);
    private static native byte[] nativeGetDescription(long handle);
    private static native void nativeSetDescription(long handle, String value);
    private static native byte[] nativeGetEntityIdFieldName(long handle);
    private static native long nativeGetFields(long handle);
    private static native long nativeGetFullExtent(long handle);
    private static native void nativeSetFullExtent(long handle, long value);
    private static native long nativeGetSpatialReference(long handle);
    private static native void nativeSetSpatialReference(long handle, long value);
}
