/*
 * Wraps a native vector tile source info object, held as a long handle, and exposes its properties
 * read-only. Each getter passes the handle to a static native method and converts the result.
 * Object handles go through the target class's fromHandle factory, which turns 0 into null, and
 * strings arrive as UTF-8 byte arrays. The wrapper owns the handle: close, dispose and finalize
 * all lead to at most one nativeDestroy call, after which the handle reads 0.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreVectorTileSourceInfo implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Native pointer owned by this wrapper; 0 means none or already destroyed.
     */
    protected long mHandle;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreVectorTileSourceInfo() {
    }

    /**
     * Adopts an existing native handle and returns null for 0, so a missing native result maps to
     * Java null. The instance destroys the handle on dispose, so a handle should be wrapped by one
     * instance only.
     */
    public static CoreVectorTileSourceInfo createCoreVectorTileSourceInfoFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreVectorTileSourceInfo instance = new CoreVectorTileSourceInfo();
        instance.mHandle = handle;
        return instance;
    }

    public CoreVectorTileStyle getDefaultStyle() {
        // A native return of 0 becomes null through the style factory; otherwise the caller gets a
        // new wrapper that owns that handle.
        return CoreVectorTileStyle.createCoreVectorTileStyleFromHandle(nativeGetDefaultStyle(getHandle()));
    }

    public String getDefaultStyleURI() {
        byte[] bytes = nativeGetDefaultStyleURI(getHandle());
        // A null byte array means no value and gives null rather than an empty string.
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public boolean getExportTilesAllowed() {
        return nativeGetExportTilesAllowed(getHandle());
    }

    public CoreEnvelope getFullExtent() {
        return CoreEnvelope.createCoreEnvelopeFromHandle(nativeGetFullExtent(getHandle()));
    }

    public CoreEnvelope getInitialExtent() {
        return CoreEnvelope.createCoreEnvelopeFromHandle(nativeGetInitialExtent(getHandle()));
    }

    public CoreArray getLevelsOfDetail() {
        return CoreArray.createFromHandle(nativeGetLevelsOfDetail(getHandle()));
    }

    public int getMaxExportTilesCount() {
        return nativeGetMaxExportTilesCount(getHandle());
    }

    public double getMaxScale() {
        return nativeGetMaxScale(getHandle());
    }

    public double getMinScale() {
        return nativeGetMinScale(getHandle());
    }

    public String getName() {
        byte[] bytes = nativeGetName(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public CorePoint getOrigin() {
        return CorePoint.createCorePointFromHandle(nativeGetOrigin(getHandle()));
    }

    public CoreSpatialReference getSpatialReference() {
        return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetSpatialReference(getHandle()));
    }

    public String getURI() {
        byte[] bytes = nativeGetURI(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public String getVersion() {
        byte[] bytes = nativeGetVersion(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // compareAndSet lets the destroy step run once even if close, dispose and finalize all
        // run, or several threads call at once. The flag is set even when the handle is already 0,
        // and then nothing is freed.
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
            nativeDestroy(mHandle);
            // Zeroing the handle means later getters pass 0 to native code instead of a freed
            // pointer.
            mHandle = 0;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // Frees the native object if its owner never closed it; super.finalize still runs if
        // dispose throws.
        try {
            dispose();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    private static native long nativeGetDefaultStyle(long handle);
    private static native byte[] nativeGetDefaultStyleURI(long handle);
    private static native boolean nativeGetExportTilesAllowed(long handle);
    private static native long nativeGetFullExtent(long handle);
    private static native long nativeGetInitialExtent(long handle);
    private static native long nativeGetLevelsOfDetail(long handle);
    private static native int nativeGetMaxExportTilesCount(long handle);
    private static native double nativeGetMaxScale(long handle);
    private static native double nativeGetMinScale(long handle);
    private static native byte[] nativeGetName(long handle);
    private static native long nativeGetOrigin(long handle);
    private static native long nativeGetSpatialReference(long handle);
    private static native byte[] nativeGetURI(long handle);
    private static native byte[] nativeGetVersion(long handle);
}
