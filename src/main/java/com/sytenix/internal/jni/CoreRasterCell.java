/*
 * Wraps a native raster cell handle as a CoreGeoElement. Its attributes and geometry are read from
 * native code on each call and wrapped in new CoreDictionary and CoreGeometry objects. The wrapper
 * owns its handle and frees it once in dispose, through close or finalize. It keeps no weak
 * reference helper.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreRasterCell implements Closeable, CoreGeoElement {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreRasterCell() {
    }

    /**
     * Returns null for handle 0; otherwise the new wrapper adopts the handle.
     */
    public static CoreRasterCell createCoreRasterCellFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreRasterCell instance = new CoreRasterCell();
        instance.mHandle = handle;
        return instance;
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // Only the first dispose call releases the handle; the field is then zeroed so getHandle
        // returns 0.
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

    public CoreDictionary getAttributes() {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetAttributes(getHandle()));
    }

    public CoreGeometry getGeometry() {
        // The geometry wrapper is built through CoreGeometry.createFromHandle rather than a
        // class-specific factory.
        return CoreGeometry.createFromHandle(nativeGetGeometry(getHandle()));
    }

    private static native long nativeGetAttributes(long handle);

    private static native long nativeGetGeometry(long handle);
}
