/*
 * Owns one native stream filter, made up of a geometry, output fields, an output spatial reference
 * and a where clause. These are read and written through static native calls keyed by the handle.
 * The wrapper is Closeable, and close, dispose and finalize all lead into one release step guarded
 * by mDisposed, so the native object is destroyed at most once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native ArcGISStreamServiceFilter handle.
 */
public class CoreArcGISStreamServiceFilter implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * The native handle. It is 0 when there is no object or after release, and any accessor called
     * after dispose then passes 0 to native code.
     */
    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    /**
     * Set to true on the first dispose, so the native release happens only once even when calls
     * are concurrent.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * The public constructor calls nativeCreate, so the new instance already owns a native filter.
     * That filter is destroyed before the given handle is adopted.
     */
    public static CoreArcGISStreamServiceFilter createCoreArcGISStreamServiceFilterFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreArcGISStreamServiceFilter instance = new CoreArcGISStreamServiceFilter();
        if (instance.mHandle != 0) {
            nativeDestroy(instance.mHandle);
        }
        instance.mHandle = handle;
        return instance;
    }

    public CoreArcGISStreamServiceFilter() {
        mHandle = nativeCreate();
    }

    public CoreGeometry getGeometry() {
        return CoreGeometry.createFromHandle(nativeGetGeometry(getHandle()));
    }

    public void setGeometry(CoreGeometry value) {
        // A null geometry is sent as handle 0.
        nativeSetGeometry(getHandle(), (value != null ? value.getHandle() : 0));
    }

    /**
     * There is no setter. The output fields are exposed only as a vector wrapper.
     */
    public CoreVector getOutFields() {
        return CoreVector.createCoreVectorFromHandle(nativeGetOutFields(getHandle()));
    }

    public CoreSpatialReference getOutSpatialReference() {
        return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetOutSpatialReference(getHandle()));
    }

    public void setOutSpatialReference(CoreSpatialReference value) {
        nativeSetOutSpatialReference(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public String getWhereClause() {
        byte[] bytes = nativeGetWhereClause(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setWhereClause(String value) {
        // The clause text is passed to native code unchanged, with no parsing on the Java side.
        nativeSetWhereClause(getHandle(), value);
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // compareAndSet lets exactly one caller go on. If the handle is already 0, the flag is
        // still set and nothing is released.
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
            // Any weak-reference helper is released first and then the native filter. Both fields
            // are set to zero so that any later use sees 0.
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
    private static native long nativeGetGeometry(long handle);
    private static native void nativeSetGeometry(long handle, long value);
    private static native long nativeGetOutFields(long handle);
    private static native long nativeGetOutSpatialReference(long handle);
    private static native void nativeSetOutSpatialReference(long handle, long value);
    private static native byte[] nativeGetWhereClause(long handle);
    private static native void nativeSetWhereClause(long handle, String value);
}
