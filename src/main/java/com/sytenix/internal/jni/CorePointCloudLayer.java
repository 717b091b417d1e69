/*
 * Wraps a native point cloud layer handle, made from an item or a URI, or adopted through the
 * factory. Altitude offset, altitude unit and URI are read and written through native code, and
 * clone wraps a native copy with its own handle.
 */
package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

public class CorePointCloudLayer extends CoreLayer {
    protected CorePointCloudLayer() {
    }

    /**
     * Adopts an existing handle; 0 gives null.
     */
    public static CorePointCloudLayer createCorePointCloudLayerFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CorePointCloudLayer instance = new CorePointCloudLayer();
        instance.mHandle = handle;
        return instance;
    }

    public CorePointCloudLayer(CoreItem item) {
        // A null item is sent to native code as handle 0.
        mHandle = nativeCreateWithItem((item != null ? item.getHandle() : 0));
    }

    public CorePointCloudLayer(String uri) {
        mHandle = nativeCreateWithUri(uri);
    }

    public double getAltitudeOffset() {
        return nativeGetAltitudeOffset(getHandle());
    }

    public void setAltitudeOffset(double value) {
        nativeSetAltitudeOffset(getHandle(), value);
    }

    public CoreLinearUnit getAltitudeUnit() {
        // The unit comes back as a handle and is wrapped as a CoreLinearUnit.
        return CoreLinearUnit.createCoreLinearUnitFromHandle(nativeGetAltitudeUnit(getHandle()));
    }

    public void setAltitudeUnit(CoreLinearUnit value) {
        // A null unit is sent as handle 0.
        nativeSetAltitudeUnit(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public String getURI() {
        byte[] bytes = nativeGetURI(getHandle());
        // A null byte array from native code gives a null URI.
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setURI(String value) {
        nativeSetURI(getHandle(), value);
    }

    public CorePointCloudLayer clone() {
        // A 0 from nativeClone gives null; otherwise the copy has its own native handle.
        return CorePointCloudLayer.createCorePointCloudLayerFromHandle(nativeClone(getHandle()));
    }

    private static native long nativeCreateWithItem(long item);
    private static native long nativeCreateWithUri(String uri);
    private static native double nativeGetAltitudeOffset(long handle);
    private static native void nativeSetAltitudeOffset(long handle, double value);
    private static native long nativeGetAltitudeUnit(long handle);
    private static native void nativeSetAltitudeUnit(long handle, long value);
    private static native byte[] nativeGetURI(long handle);
    private static native void nativeSetURI(long handle, String value);
    private static native long nativeClone(long handle);
}
