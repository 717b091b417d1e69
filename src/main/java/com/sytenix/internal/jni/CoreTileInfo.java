/*
 * Describes a tiling scheme as a native object. Dpi, image format, levels of detail, origin,
 * spatial reference and tile size are all fixed in one native call at construction. After that the
 * object is only passed around by handle until dispose releases it once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreTileInfo implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreTileInfo() {
    }

    public static CoreTileInfo createCoreTileInfoFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreTileInfo instance = new CoreTileInfo();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * Object arguments are sent as handles, with null becoming 0. imageFormat must not be null,
     * because its getValue is called. The native call takes tile height before tile width, the
     * reverse of what a width-by-height reading would suggest.
     */
    public CoreTileInfo(int dpi, CoreTileImageFormat imageFormat, CoreArray levelsOfDetail, CorePoint origin, CoreSpatialReference spatialReference, int tileHeight, int tileWidth) {
        mHandle = nativeCreate(dpi, imageFormat.getValue(), (levelsOfDetail != null ? levelsOfDetail.getHandle() : 0), (origin != null ? origin.getHandle() : 0), (spatialReference != null ? spatialReference.getHandle() : 0), tileHeight, tileWidth);
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // There is no helper to free here, so only the handle is destroyed and zeroed, and only by
        // the first call.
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
    private static native long nativeCreate(int dpi, int imageFormat, long levelsOfDetail, long origin, long spatialReference, int tileHeight, int tileWidth);
}
