/*
 * Wraps one native graphic: a geometry with attributes, a symbol, selection and visibility flags,
 * a z-index, and a link to the graphics overlay that holds it. The public constructors allocate a
 * new native graphic, while createCoreGraphicFromHandle adopts an existing handle. Every getter
 * and setter forwards the handle to a static native method, converting wrapper arguments to
 * handles and returned handles back to wrappers. Geometry and symbol are wrapped through their
 * createFromHandle factories. dispose destroys the native graphic once, through close or finalize.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native graphic handle.
 */
public class CoreGraphic implements Closeable, CoreInstanceId {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Allocates nothing, leaving mHandle at 0 until the factory assigns an adopted handle.
     */
    protected CoreGraphic() {
    }

    /**
     * Adopts an existing native graphic without allocating a new one; handle 0 yields null.
     */
    public static CoreGraphic createCoreGraphicFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreGraphic instance = new CoreGraphic();
        instance.mHandle = handle;
        return instance;
    }

    public CoreGraphic(CoreGeometry geometry, CoreSymbol symbol) {
        // A null geometry or symbol argument is sent to native as handle 0.
        mHandle = nativeCreateWithGeometrySymbol((geometry != null ? geometry.getHandle() : 0), (symbol != null ? symbol.getHandle() : 0));
    }

    /**
     * Works like the two-argument form but also passes an attribute dictionary; each null argument
     * becomes handle 0.
     */
    public CoreGraphic(CoreGeometry geometry, CoreDictionary attributes, CoreSymbol symbol) {
        mHandle = nativeCreateWithGeometryAttributesSymbol((geometry != null ? geometry.getHandle() : 0), (attributes != null ? attributes.getHandle() : 0), (symbol != null ? symbol.getHandle() : 0));
    }

    public CoreDictionary getAttributes() {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetAttributes(getHandle()));
    }

    public CoreGeometry getGeometry() {
        return CoreGeometry.createFromHandle(nativeGetGeometry(getHandle()));
    }

    public void setGeometry(CoreGeometry value) {
        // A null geometry is passed as handle 0.
        nativeSetGeometry(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreGraphicsOverlay getGraphicsOverlay() {
        // Returns a new CoreGraphicsOverlay wrapper around the handle that native reports for this
        // graphic's overlay.
        return CoreGraphicsOverlay.createCoreGraphicsOverlayFromHandle(nativeGetGraphicsOverlay(getHandle()));
    }

    public boolean isSelected() {
        return nativeIsSelected(getHandle());
    }

    public void setSelected(boolean value) {
        nativeSetSelected(getHandle(), value);
    }

    public boolean isVisible() {
        return nativeIsVisible(getHandle());
    }

    public void setVisible(boolean value) {
        nativeSetVisible(getHandle(), value);
    }

    public CoreSymbol getSymbol() {
        return CoreSymbol.createFromHandle(nativeGetSymbol(getHandle()));
    }

    public void setSymbol(CoreSymbol value) {
        // A null symbol is passed as handle 0.
        nativeSetSymbol(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public int getZIndex() {
        return nativeGetZIndex(getHandle());
    }

    public void setZIndex(int value) {
        // Passed to native unchanged; the int is not range-checked here.
        nativeSetZIndex(getHandle(), value);
    }

    public void setPointGeometry(double x, double y, double z, double m, boolean hasZ, boolean hasM, CoreSpatialReference spatialReference) {
        // All coordinates and the hasZ and hasM flags go to native unchanged, with no checks here;
        // a null spatial reference is passed as handle 0.
        nativeSetPointGeometry(getHandle(), x, y, z, m, hasZ, hasM, (spatialReference != null ? spatialReference.getHandle() : 0));
    }

    /**
     * Cache for getInstanceId; it is volatile so that a value written on one thread is visible on
     * others.
     */
    private volatile Long mInstanceId;

    @Override
    public Long getInstanceId() {
        // The first call that sees null fetches the id from native; later calls return the cached
        // Long.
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
        // Runs at most once per instance; a zero handle means there is nothing native to free.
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

    private static native long nativeCreateWithGeometrySymbol(long geometry, long symbol);
    private static native long nativeCreateWithGeometryAttributesSymbol(long geometry, long attributes, long symbol);
    public static native void nativeDestroy(long handle);
    private static native long nativeGetAttributes(long handle);
    private static native long nativeGetGeometry(long handle);
    private static native void nativeSetGeometry(long handle, long value);
    private static native long nativeGetGraphicsOverlay(long handle);
    private static native boolean nativeIsSelected(long handle);
    private static native void nativeSetSelected(long handle, boolean value);
    private static native boolean nativeIsVisible(long handle);
    private static native void nativeSetVisible(long handle, boolean value);
    private static native long nativeGetSymbol(long handle);
    private static native void nativeSetSymbol(long handle, long value);
    private static native int nativeGetZIndex(long handle);
    private static native void nativeSetZIndex(long handle, int value);
    private static native void nativeSetPointGeometry(long handle, double x, double y, double z, double m, boolean hasZ, boolean hasM, long spatialReference);
    private static native long nativeGetInstanceId(long handle);
}
