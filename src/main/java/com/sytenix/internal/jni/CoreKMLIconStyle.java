/*
 * Wraps a native KML icon-style handle with read-write heading, hot spot, icon and scale, each
 * forwarded with the handle to a static native call. Object getters wrap returned handles in new
 * Java objects. Object setters pass the argument's handle, or 0 for null.
 */
package com.sytenix.internal.jni;

/**
 * Java wrapper of one native KML IconStyle handle.
 */
public class CoreKMLIconStyle extends CoreKMLColorStyle {
    protected CoreKMLIconStyle() {
    }

    public static CoreKMLIconStyle createCoreKMLIconStyleFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreKMLIconStyle instance = new CoreKMLIconStyle();
        instance.mHandle = handle;
        return instance;
    }

    public CoreKMLIconStyle(CoreKMLIcon icon, double scale) {
        // A null icon is passed as handle 0, with the scale forwarded unchanged.
        mHandle = nativeCreateWithIconScale((icon != null ? icon.getHandle() : 0), scale);
    }

    public double getHeading() {
        return nativeGetHeading(getHandle());
    }

    public void setHeading(double value) {
        nativeSetHeading(getHandle(), value);
    }

    public CoreKMLImageCoordinate getHotSpot() {
        // A fresh coordinate wrapper is built on each call, or null when the native side returns
        // 0.
        return CoreKMLImageCoordinate.createCoreKMLImageCoordinateFromHandle(nativeGetHotSpot(getHandle()));
    }

    public void setHotSpot(CoreKMLImageCoordinate value) {
        // Passing null sends handle 0 instead of throwing.
        nativeSetHotSpot(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreKMLIcon getIcon() {
        return CoreKMLIcon.createCoreKMLIconFromHandle(nativeGetIcon(getHandle()));
    }

    public void setIcon(CoreKMLIcon value) {
        // Same null-to-0 rule as the hot spot; the icon wrapper's own lifetime is unchanged by
        // this call.
        nativeSetIcon(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public double getScale() {
        return nativeGetScale(getHandle());
    }

    public void setScale(double value) {
        nativeSetScale(getHandle(), value);
    }

    private static native long nativeCreateWithIconScale(long icon, double scale);
    private static native double nativeGetHeading(long handle);
    private static native void nativeSetHeading(long handle, double value);
    private static native long nativeGetHotSpot(long handle);
    private static native void nativeSetHotSpot(long handle, long value);
    private static native long nativeGetIcon(long handle);
    private static native void nativeSetIcon(long handle, long value);
    private static native double nativeGetScale(long handle);
    private static native void nativeSetScale(long handle, double value);
}
