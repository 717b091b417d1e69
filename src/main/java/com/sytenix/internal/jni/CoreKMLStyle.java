/*
 * Wraps a native KML style that groups four substyles: icon, label, line and polygon. Each getter
 * wraps the native substyle handle in a new object of its type, and each setter passes the
 * substyle's handle, or zero for null. The class owns its own handle and frees it once through
 * dispose, close or finalize.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native KML Style handle.
 */
public class CoreKMLStyle implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Set by the constructor or the factory, and zeroed by dispose.
     */
    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * The public constructor always allocates a native style. The factory destroys that object
     * before storing the given handle, so the adopted handle is the only one the wrapper owns.
     */
    public static CoreKMLStyle createCoreKMLStyleFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreKMLStyle instance = new CoreKMLStyle();
        if (instance.mHandle != 0) {
            nativeDestroy(instance.mHandle);
        }
        instance.mHandle = handle;
        return instance;
    }

    public CoreKMLStyle() {
        // Allocates a new native style; the substyles are read and set afterwards.
        mHandle = nativeCreate();
    }

    public CoreKMLIconStyle getIconStyle() {
        // Each substyle getter builds a new wrapper around the returned handle on every call.
        return CoreKMLIconStyle.createCoreKMLIconStyleFromHandle(nativeGetIconStyle(getHandle()));
    }

    public void setIconStyle(CoreKMLIconStyle value) {
        // A null argument is sent as handle zero.
        nativeSetIconStyle(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreKMLLabelStyle getLabelStyle() {
        return CoreKMLLabelStyle.createCoreKMLLabelStyleFromHandle(nativeGetLabelStyle(getHandle()));
    }

    public void setLabelStyle(CoreKMLLabelStyle value) {
        nativeSetLabelStyle(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreKMLLineStyle getLineStyle() {
        return CoreKMLLineStyle.createCoreKMLLineStyleFromHandle(nativeGetLineStyle(getHandle()));
    }

    public void setLineStyle(CoreKMLLineStyle value) {
        nativeSetLineStyle(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreKMLPolygonStyle getPolygonStyle() {
        // CoreKMLPolygonStyle's factory returns null when the native handle is zero.
        return CoreKMLPolygonStyle.createCoreKMLPolygonStyleFromHandle(nativeGetPolygonStyle(getHandle()));
    }

    public void setPolygonStyle(CoreKMLPolygonStyle value) {
        nativeSetPolygonStyle(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // The flag check means the helper and the native style are freed at most once. Both
        // handles are zeroed afterwards.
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
    private static native long nativeGetIconStyle(long handle);
    private static native void nativeSetIconStyle(long handle, long value);
    private static native long nativeGetLabelStyle(long handle);
    private static native void nativeSetLabelStyle(long handle, long value);
    private static native long nativeGetLineStyle(long handle);
    private static native void nativeSetLineStyle(long handle, long value);
    private static native long nativeGetPolygonStyle(long handle);
    private static native void nativeSetPolygonStyle(long handle, long value);
}
