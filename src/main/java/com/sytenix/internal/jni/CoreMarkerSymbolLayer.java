/*
 * Wraps a native marker symbol layer handle and reads or writes its anchor, heading, x and y
 * offsets and size. Each accessor passes the handle to a static native method, so the values live
 * on the native side and this class caches none of them.
 */
package com.sytenix.internal.jni;

public class CoreMarkerSymbolLayer extends CoreSymbolLayer {
    protected CoreMarkerSymbolLayer() {
    }

    /**
     * Wraps an existing native handle without creating a new native object. A zero handle yields
     * null rather than a wrapper around nothing.
     */
    public static CoreMarkerSymbolLayer createCoreMarkerSymbolLayerFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        // The protected constructor creates no native object, so the handle is assigned right
        // after.
        CoreMarkerSymbolLayer instance = new CoreMarkerSymbolLayer();
        instance.mHandle = handle;
        return instance;
    }

    public CoreSymbolAnchor getAnchor() {
        return CoreSymbolAnchor.createCoreSymbolAnchorFromHandle(nativeGetAnchor(getHandle()));
    }

    public void setAnchor(CoreSymbolAnchor value) {
        // A null anchor is sent as handle 0.
        nativeSetAnchor(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public double getHeading() {
        return nativeGetHeading(getHandle());
    }

    public void setHeading(double value) {
        nativeSetHeading(getHandle(), value);
    }

    public double getOffsetX() {
        return nativeGetOffsetX(getHandle());
    }

    public void setOffsetX(double value) {
        nativeSetOffsetX(getHandle(), value);
    }

    public double getOffsetY() {
        return nativeGetOffsetY(getHandle());
    }

    public void setOffsetY(double value) {
        nativeSetOffsetY(getHandle(), value);
    }

    public double getSize() {
        return nativeGetSize(getHandle());
    }

    public void setSize(double value) {
        nativeSetSize(getHandle(), value);
    }

    /**
     * Every native takes the wrapped handle as its first argument.
     */
    private static native long nativeGetAnchor(long handle);
    private static native void nativeSetAnchor(long handle, long value);
    private static native double nativeGetHeading(long handle);
    private static native void nativeSetHeading(long handle, double value);
    private static native double nativeGetOffsetX(long handle);
    private static native void nativeSetOffsetX(long handle, double value);
    private static native double nativeGetOffsetY(long handle);
    private static native void nativeSetOffsetY(long handle, double value);
    private static native double nativeGetSize(long handle);
    private static native void nativeSetSize(long handle, double value);
}
