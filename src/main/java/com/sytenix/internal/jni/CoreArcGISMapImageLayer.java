package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

public class CoreArcGISMapImageLayer extends CoreLayer implements CoreJSONSerializable {
    protected CoreArcGISMapImageLayer() {
    }

    public static CoreArcGISMapImageLayer createCoreArcGISMapImageLayerFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreArcGISMapImageLayer instance = new CoreArcGISMapImageLayer();
        instance.mHandle = handle;
        return instance;
    }

    public CoreArcGISMapImageLayer(String url) {
        mHandle = nativeCreateWithUrl(url);
    }

    public CoreArcGISMapImageLayer(CoreItem item) {
        mHandle = nativeCreateWithItem((item != null ? item.getHandle() : 0));
    }

    public String getGeodatabaseVersion() {
        byte[] bytes = nativeGetGeodatabaseVersion(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setGeodatabaseVersion(String value) {
        nativeSetGeodatabaseVersion(getHandle(), value);
    }

    public CoreMapServiceImageFormat getImageFormat() {
        return CoreMapServiceImageFormat.fromValue(nativeGetImageFormat(getHandle()));
    }

    public void setImageFormat(CoreMapServiceImageFormat value) {
        nativeSetImageFormat(getHandle(), value.getValue());
    }

    public CoreTask loadTablesAndLayers() {
        return CoreTask.createCoreTaskFromHandle(nativeLoadTablesAndLayers(getHandle()));
    }

    public CoreVector getMapImageSublayers() {
        return CoreVector.createCoreVectorFromHandle(nativeGetMapImageSublayers(getHandle()));
    }

    public CoreArcGISMapServiceInfo getMapServiceInfo() {
        return CoreArcGISMapServiceInfo.createCoreArcGISMapServiceInfoFromHandle(nativeGetMapServiceInfo(getHandle()));
    }

    public void resetSublayers() {
        nativeResetSublayers(getHandle());
    }

    public CoreArray getTables() {
        return CoreArray.createFromHandle(nativeGetTables(getHandle()));
    }

    public String getURI() {
        byte[] bytes = nativeGetURI(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public static CoreArcGISMapImageLayer fromJSON(String json) {
        return CoreArcGISMapImageLayer.createCoreArcGISMapImageLayerFromHandle(nativeFromJSON(json));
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

    private static native long nativeCreateWithUrl(String url);
    private static native long nativeCreateWithItem(long item);
    private static native byte[] nativeGetGeodatabaseVersion(long handle);
    private static native void nativeSetGeodatabaseVersion(long handle, String value);
    private static native int nativeGetImageFormat(long handle);
    private static native void nativeSetImageFormat(long handle, int value);
    private static native long nativeLoadTablesAndLayers(long handle);
    private static native long nativeGetMapImageSublayers(long handle);
    private static native long nativeGetMapServiceInfo(long handle);
    private static native void nativeResetSublayers(long handle);
    private static native long nativeGetTables(long handle);
    private static native byte[] nativeGetURI(long handle);
    private static native long nativeFromJSON(String json);
    private static native byte[] nativeToJSON(long handle);
    private static native long nativeGetUnknownJSON(long handle);
    private static native long nativeGetUnsupportedJSON(long handle);
}
