/*
 * Holds information about a map service through a native handle that this class owns and frees
 * itself. A handle comes only from createCoreArcGISMapServiceInfoFromHandle or fromJSON. Getters
 * pass it to static native methods and convert the results: UTF-8 byte arrays into strings,
 * integer codes into types via fromValue, and child handles into wrapper objects. dispose, reached
 * from close, an explicit call or finalization, destroys the native object once and sets the
 * handle to 0.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreArcGISMapServiceInfo implements Closeable, CoreJSONSerializable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Address of the native object; 0 means no object, either never assigned or already destroyed.
     */
    protected long mHandle;

    /**
     * Guards dispose so nativeDestroy runs at most once, even when close, dispose and finalize
     * race on different threads.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Protected and empty, so an instance only gets a handle through the factory.
     */
    protected CoreArcGISMapServiceInfo() {
    }

    /**
     * Returns null for handle 0, so getters on other wrappers, such as the layer's
     * getMapServiceInfo, yield null instead of an object with no native side.
     */
    public static CoreArcGISMapServiceInfo createCoreArcGISMapServiceInfoFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreArcGISMapServiceInfo instance = new CoreArcGISMapServiceInfo();
        instance.mHandle = handle;
        return instance;
    }

    public String getAttribution() {
        byte[] bytes = nativeGetAttribution(getHandle());
        // A null array stays null rather than being turned into a string.
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public CoreMapServiceCapabilities getCapabilities() {
        return CoreMapServiceCapabilities.createCoreMapServiceCapabilitiesFromHandle(nativeGetCapabilities(getHandle()));
    }

    public String getCurrentVersion() {
        byte[] bytes = nativeGetCurrentVersion(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public String getDescription() {
        byte[] bytes = nativeGetDescription(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public CoreServiceDocumentInfo getDocumentInfo() {
        return CoreServiceDocumentInfo.createCoreServiceDocumentInfoFromHandle(nativeGetDocumentInfo(getHandle()));
    }

    public boolean getExportTileCacheCompactV2Allowed() {
        return nativeGetExportTileCacheCompactV2Allowed(getHandle());
    }

    public boolean getExportTilesAllowed() {
        return nativeGetExportTilesAllowed(getHandle());
    }

    public CoreEnvelope getFullExtent() {
        return CoreEnvelope.createCoreEnvelopeFromHandle(nativeGetFullExtent(getHandle()));
    }

    public boolean getSingleFusedMapCache() {
        return nativeGetSingleFusedMapCache(getHandle());
    }

    public CoreEnvelope getInitialExtent() {
        return CoreEnvelope.createCoreEnvelopeFromHandle(nativeGetInitialExtent(getHandle()));
    }

    public CoreArray getLayerInfos() {
        // Layer infos, table infos, tile servers and supported image formats all come back as
        // generic CoreArray wrappers, not typed lists.
        return CoreArray.createFromHandle(nativeGetLayerInfos(getHandle()));
    }

    public String getMapName() {
        byte[] bytes = nativeGetMapName(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public int getMaxExportTilesCount() {
        // These counts and sizes are returned as native ints with no Java-side conversion or range
        // check.
        return nativeGetMaxExportTilesCount(getHandle());
    }

    public int getMaxImageHeight() {
        return nativeGetMaxImageHeight(getHandle());
    }

    public int getMaxImageWidth() {
        return nativeGetMaxImageWidth(getHandle());
    }

    public int getMaxRecordCount() {
        return nativeGetMaxRecordCount(getHandle());
    }

    public double getMaxScale() {
        return nativeGetMaxScale(getHandle());
    }

    public double getMinScale() {
        return nativeGetMinScale(getHandle());
    }

    public String getServiceDescription() {
        byte[] bytes = nativeGetServiceDescription(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public CoreServiceType getServiceSourceType() {
        // The native integer code is mapped through CoreServiceType.fromValue, which decides the
        // result for any code.
        return CoreServiceType.fromValue(nativeGetServiceSourceType(getHandle()));
    }

    public CoreSpatialReference getSpatialReference() {
        return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetSpatialReference(getHandle()));
    }

    public CoreArray getSupportedImageFormatTypes() {
        return CoreArray.createFromHandle(nativeGetSupportedImageFormatTypes(getHandle()));
    }

    public boolean getSupportsDynamicLayers() {
        return nativeGetSupportsDynamicLayers(getHandle());
    }

    public CoreArray getTableInfos() {
        return CoreArray.createFromHandle(nativeGetTableInfos(getHandle()));
    }

    public CoreTileInfo getTileInfo() {
        return CoreTileInfo.createCoreTileInfoFromHandle(nativeGetTileInfo(getHandle()));
    }

    public CoreArray getTileServers() {
        return CoreArray.createFromHandle(nativeGetTileServers(getHandle()));
    }

    public CoreServiceTimeInfo getTimeInfo() {
        return CoreServiceTimeInfo.createCoreServiceTimeInfoFromHandle(nativeGetTimeInfo(getHandle()));
    }

    public CoreUnit getUnit() {
        return CoreUnit.createFromHandle(nativeGetUnit(getHandle()));
    }

    public String getURL() {
        byte[] bytes = nativeGetURL(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public static CoreArcGISMapServiceInfo fromJSON(String json) {
        // Static parse: if native parsing yields handle 0, the result is null.
        return CoreArcGISMapServiceInfo.createCoreArcGISMapServiceInfoFromHandle(nativeFromJSON(json));
    }

    @Override
    public String toJSON() {
        byte[] bytes = nativeToJSON(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    @Override
    public CoreDictionary getUnknownJSON() {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnknownJSON(getHandle()));
    }

    @Override
    public CoreDictionary getUnsupportedJSON() {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnsupportedJSON(getHandle()));
    }

    public long getHandle() {
        // Returns 0 after dispose, and every getter passes this value on unchanged, so calls made
        // after dispose reach native code with 0.
        return mHandle;
    }

    @Override
    public void close() {
        // Lets the object be used in try-with-resources; it behaves exactly like dispose.
        dispose();
    }

    public void dispose() {
        // compareAndSet flips the flag first, so a later call fails the check and skips the native
        // destroy. The mHandle test also skips the destroy when the wrapper never held a handle.
        // Example: close() destroys the object and sets the handle to 0, then finalize() finds the
        // flag already true and does nothing.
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
            // super.finalize runs in finally, so an exception from dispose does not skip it.
            super.finalize();
        }
    }

    /**
     * Declared public, unlike the other native methods, so it can be called with a raw handle from
     * outside this class.
     */
    public static native void nativeDestroy(long handle);
    private static native byte[] nativeGetAttribution(long handle);
    private static native long nativeGetCapabilities(long handle);
    private static native byte[] nativeGetCurrentVersion(long handle);
    private static native byte[] nativeGetDescription(long handle);
    private static native long nativeGetDocumentInfo(long handle);
    private static native boolean nativeGetExportTileCacheCompactV2Allowed(long handle);
    private static native boolean nativeGetExportTilesAllowed(long handle);
    private static native long nativeGetFullExtent(long handle);
    private static native boolean nativeGetSingleFusedMapCache(long handle);
    private static native long nativeGetInitialExtent(long handle);
    private static native long nativeGetLayerInfos(long handle);
    private static native byte[] nativeGetMapName(long handle);
    private static native int nativeGetMaxExportTilesCount(long handle);
    private static native int nativeGetMaxImageHeight(long handle);
    private static native int nativeGetMaxImageWidth(long handle);
    private static native int nativeGetMaxRecordCount(long handle);
    private static native double nativeGetMaxScale(long handle);
    private static native double nativeGetMinScale(long handle);
    private static native byte[] nativeGetServiceDescription(long handle);
    private static native int nativeGetServiceSourceType(long handle);
    private static native long nativeGetSpatialReference(long handle);
    private static native long nativeGetSupportedImageFormatTypes(long handle);
    private static native boolean nativeGetSupportsDynamicLayers(long handle);
    private static native long nativeGetTableInfos(long handle);
    private static native long nativeGetTileInfo(long handle);
    private static native long nativeGetTileServers(long handle);
    private static native long nativeGetTimeInfo(long handle);
    private static native long nativeGetUnit(long handle);
    private static native byte[] nativeGetURL(long handle);
    private static native long nativeFromJSON(String json);
    private static native byte[] nativeToJSON(long handle);
    private static native long nativeGetUnknownJSON(long handle);
    private static native long nativeGetUnsupportedJSON(long handle);
}
