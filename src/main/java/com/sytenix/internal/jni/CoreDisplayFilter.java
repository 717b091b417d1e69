/*
 * Wraps a native display filter, held as a long handle, so Java code can read and change its name
 * and where clause and read its filter id, type and instance id. Objects are made in two ways. The
 * public constructor asks native code for a new filter, while createFromHandle adopts an existing
 * handle and picks the wrapper class from the native type code. Each accessor passes getHandle()
 * to a static native method, and string results arrive as UTF-8 byte arrays that are decoded here.
 * close, dispose and finalize all lead to a single guarded native destroy.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreDisplayFilter implements Closeable, CoreInstanceId {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreDisplayFilter() {
    }

    /**
     * A zero handle gives null. Otherwise type code 1 gives a CoreScaleRangeDisplayFilter and code
     * 0 a plain CoreDisplayFilter; any other code makes fromValue throw
     * UnsupportedOperationException.
     */
    public static CoreDisplayFilter createFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        switch (CoreDisplayFilterType.fromValue(CoreDisplayFilter.nativeGetObjectType(handle))) {
            case SCALERANGEDISPLAYFILTER:
                return CoreScaleRangeDisplayFilter.createCoreScaleRangeDisplayFilterFromHandle(handle);
            default:
                return createCoreDisplayFilterFromHandle(handle);
        }
    }

    public static CoreDisplayFilter createCoreDisplayFilterFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreDisplayFilter instance = new CoreDisplayFilter();
        instance.mHandle = handle;
        return instance;
    }

    public CoreDisplayFilter(String name, String whereClause) {
        mHandle = nativeCreateWithNameWhereClause(name, whereClause);
    }

    public String getFilterId() {
        byte[] bytes = nativeGetFilterId(getHandle());
        // A null byte array from native code becomes a null string, not an empty one.
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public String getName() {
        byte[] bytes = nativeGetName(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setName(String value) {
        nativeSetName(getHandle(), value);
    }

    public CoreDisplayFilterType getObjectType() {
        return CoreDisplayFilterType.fromValue(nativeGetObjectType(getHandle()));
    }

    public String getWhereClause() {
        byte[] bytes = nativeGetWhereClause(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setWhereClause(String value) {
        nativeSetWhereClause(getHandle(), value);
    }

    private volatile Long mInstanceId;

    @Override
    public Long getInstanceId() {
        // The first call queries native code and caches the result in the volatile field. Threads
        // racing on that first call may each query. Later calls return the cached value, even
        // after dispose.
        if (mInstanceId == null) {
            mInstanceId = nativeGetInstanceId(getHandle());
        }
        return mInstanceId;
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // Only the first caller passes compareAndSet, so the native destroy runs at most once. A
        // zero handle still marks the object disposed. Afterwards getHandle returns 0.
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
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
    private static native long nativeCreateWithNameWhereClause(String name, String whereClause);
    private static native byte[] nativeGetFilterId(long handle);
    private static native byte[] nativeGetName(long handle);
    private static native void nativeSetName(long handle, String value);
    static native int nativeGetObjectType(long handle);
    private static native byte[] nativeGetWhereClause(long handle);
    private static native void nativeSetWhereClause(long handle, String value);
    private static native long nativeGetInstanceId(long handle);
}
