/*
 * Links a stream data source to a native handle that is kept in the inherited mHandle. Instances
 * are built from a portal item, from a URL, or by adopting an existing handle. Getters wrap the
 * handles they get back or decode UTF-8 bytes. pushData passes raw bytes to the native object, and
 * pushString passes text.
 */
package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

/**
 * Java wrapper of one native ArcGISStreamService handle.
 */
public class CoreArcGISStreamService extends CoreDynamicEntityDataSource {
    /**
     * Passes 0 to the superclass, so no native source is created here. The factory fills in the
     * handle afterwards.
     */
    protected CoreArcGISStreamService() {
        super(0);
    }

    public static CoreArcGISStreamService createCoreArcGISStreamServiceFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreArcGISStreamService instance = new CoreArcGISStreamService();
        // Checks whether the superclass constructor left a handle in place. If it did, that handle
        // is destroyed through the base class's nativeDestroy before being replaced, so adopting a
        // handle does not leak the earlier one.
        if (instance.mHandle != 0) {
            CoreDynamicEntityDataSource.nativeDestroy(instance.mHandle);
        }
        instance.mHandle = handle;
        return instance;
    }

    /**
     * The superclass is given 0, and mHandle is then set from the native create call. A null item
     * is sent as 0.
     */
    public CoreArcGISStreamService(CorePortalItem item) {
        super(0);
        mHandle = nativeCreateWithItem((item != null ? item.getHandle() : 0));
    }

    public CoreArcGISStreamService(String url) {
        super(0);
        // The URL string is passed to native code unchanged.
        mHandle = nativeCreateWithUrl(url);
    }

    public CoreArcGISStreamServiceFilter getFilter() {
        return CoreArcGISStreamServiceFilter.createCoreArcGISStreamServiceFilterFromHandle(nativeGetFilter(getHandle()));
    }

    public void setFilter(CoreArcGISStreamServiceFilter value) {
        // A null filter is sent as handle 0.
        nativeSetFilter(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CorePortalItem getPortalItem() {
        return CorePortalItem.createCorePortalItemFromHandle(nativeGetPortalItem(getHandle()));
    }

    public CoreArcGISStreamServiceInfo getServiceInfo() {
        return CoreArcGISStreamServiceInfo.createCoreArcGISStreamServiceInfoFromHandle(nativeGetServiceInfo(getHandle()));
    }

    public String getURL() {
        byte[] bytes = nativeGetURL(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public String getWebSocketSubscribeURL() {
        byte[] bytes = nativeGetWebSocketSubscribeURL(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    /**
     * The array is handed to native code as it is, with no copying or encoding on the Java side.
     */
    public void pushData(byte[] data) {
        nativePushData(getHandle(), data);
    }

    /**
     * Unlike pushData, the text is passed as a Java String rather than as bytes.
     */
    public void pushString(String data) {
        nativePushString(getHandle(), data);
    }

    private static native long nativeCreateWithUrl(String url);
    private static native long nativeCreateWithItem(long item);
    private static native long nativeGetFilter(long handle);
    private static native void nativeSetFilter(long handle, long value);
    private static native long nativeGetPortalItem(long handle);
    private static native long nativeGetServiceInfo(long handle);
    private static native byte[] nativeGetURL(long handle);
    private static native byte[] nativeGetWebSocketSubscribeURL(long handle);
    private static native void nativePushData(long handle, byte[] data);
    private static native void nativePushString(long handle, String data);
}
