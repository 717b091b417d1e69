/*
 * Wraps a native grid handle, and every getter and setter except getHandle forwards to a static
 * native function keyed by that handle. createFromHandle asks native code for the grid type and
 * passes the handle to the matching subclass factory, so callers get a typed wrapper. Symbols and
 * label positions cross the boundary as handles and integers. The wrapper owns its handle: close,
 * dispose and the finalizer all go through dispose, which releases the native object once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native grid handle; createFromHandle wraps it in the class of its grid type.
 */
public class CoreGrid implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Native object pointer, where 0 means none; dispose resets it to 0 after release, and getters
     * called after that pass 0 to native code.
     */
    protected long mHandle;

    /**
     * Native weak global reference helper; when it is nonzero, dispose releases it before the
     * native object.
     */
    protected long mWeakGlobalReferenceHelper;

    /**
     * Set by the first dispose call, so later calls from close, dispose or the finalizer release
     * nothing again.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreGrid() {
    }

    /**
     * Wraps the handle as a plain CoreGrid without checking its type; returns null for 0.
     */
    public static CoreGrid createCoreGridFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreGrid instance = new CoreGrid();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * Dispatches on the native type code. For example, code 1 maps to MGRSGRID and yields a
     * CoreMGRSGrid, and UNKNOWN (-1) falls to the default plain CoreGrid. A code outside -1 to 3
     * makes fromValue throw UnsupportedOperationException before any wrapper is created.
     */
    public static CoreGrid createFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        switch (CoreGridType.fromValue(CoreGrid.nativeGetObjectType(handle))) {
            case LATITUDELONGITUDEGRID:
                return CoreLatitudeLongitudeGrid.createCoreLatitudeLongitudeGridFromHandle(handle);
            case MGRSGRID:
                return CoreMGRSGrid.createCoreMGRSGridFromHandle(handle);
            case USNGGRID:
                return CoreUSNGGrid.createCoreUSNGGridFromHandle(handle);
            case UTMGRID:
                return CoreUTMGrid.createCoreUTMGridFromHandle(handle);
            default:
                return createCoreGridFromHandle(handle);
        }
    }

    public CoreGridType getObjectType() {
        return CoreGridType.fromValue(nativeGetObjectType(getHandle()));
    }

    /**
     * The level is passed to native code without any check in Java.
     */
    public CoreSymbol getLineSymbol(int level) {
        return CoreSymbol.createFromHandle(nativeGetLineSymbol(getHandle(), level));
    }

    public void setLineSymbol(int level, CoreSymbol lineSymbol) {
        // A null symbol is sent as handle 0.
        nativeSetLineSymbol(getHandle(), level, (lineSymbol != null ? lineSymbol.getHandle() : 0));
    }

    public CoreSymbol getTextSymbol(int level) {
        return CoreSymbol.createFromHandle(nativeGetTextSymbol(getHandle(), level));
    }

    public void setTextSymbol(int level, CoreSymbol textSymbol) {
        nativeSetTextSymbol(getHandle(), level, (textSymbol != null ? textSymbol.getHandle() : 0));
    }

    public long hash() {
        return nativeHash(getHandle());
    }

    public boolean isVisible() {
        return nativeIsVisible(getHandle());
    }

    public void setVisible(boolean value) {
        nativeSetVisible(getHandle(), value);
    }

    public double getLabelOffset() {
        return nativeGetLabelOffset(getHandle());
    }

    public void setLabelOffset(double value) {
        nativeSetLabelOffset(getHandle(), value);
    }

    public CoreGridLabelPosition getLabelPosition() {
        return CoreGridLabelPosition.fromValue(nativeGetLabelPosition(getHandle()));
    }

    /**
     * The value must not be null, because its integer code is read before the native call.
     */
    public void setLabelPosition(CoreGridLabelPosition value) {
        nativeSetLabelPosition(getHandle(), value.getValue());
    }

    public boolean getLabelVisibility() {
        return nativeGetLabelVisibility(getHandle());
    }

    public void setLabelVisibility(boolean value) {
        nativeSetLabelVisibility(getHandle(), value);
    }

    public long getLevelCount() {
        return nativeGetLevelCount(getHandle());
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // compareAndSet lets only the first caller through, even when calls run concurrently. A
        // wrapper whose handle is already 0 is only marked as disposed.
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
            if (mWeakGlobalReferenceHelper != 0) {
                JniHelper.destroyWeakGlobalReferenceHelper(mWeakGlobalReferenceHelper);
                mWeakGlobalReferenceHelper = 0;
            }
            nativeDestroy(mHandle);
            // Zeroing the handle stops later calls from passing the destroyed pointer.
            mHandle = 0;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // Releases the native object if close or dispose was never called; super.finalize
            // still runs if dispose throws.
            dispose();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    static native int nativeGetObjectType(long handle);
    private static native long nativeGetLineSymbol(long handle, int level);
    private static native void nativeSetLineSymbol(long handle, int level, long lineSymbol);
    private static native long nativeGetTextSymbol(long handle, int level);
    private static native void nativeSetTextSymbol(long handle, int level, long textSymbol);
    private static native long nativeHash(long handle);
    private static native boolean nativeIsVisible(long handle);
    private static native void nativeSetVisible(long handle, boolean value);
    private static native double nativeGetLabelOffset(long handle);
    private static native void nativeSetLabelOffset(long handle, double value);
    private static native int nativeGetLabelPosition(long handle);
    private static native void nativeSetLabelPosition(long handle, int value);
    private static native boolean nativeGetLabelVisibility(long handle);
    private static native void nativeSetLabelVisibility(long handle, boolean value);
    private static native long nativeGetLevelCount(long handle);
}
