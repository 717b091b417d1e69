/*
 * Wraps a native KML ground overlay handle. It exposes read-write altitude, altitude mode, color,
 * draw order, geometry, icon and rotation, each forwarding the handle to a static native getter or
 * setter. Object-valued getters wrap the returned handle in a new Java object on every call.
 * Object-valued setters pass the argument's handle, or 0 for null.
 */
package com.sytenix.internal.jni;

/**
 * Java wrapper of one native KML GroundOverlay handle.
 */
public class CoreKMLGroundOverlay extends CoreKMLNode {
    /**
     * Allocates nothing natively; only the factory uses it, and it sets mHandle right after.
     */
    protected CoreKMLGroundOverlay() {
    }

    public static CoreKMLGroundOverlay createCoreKMLGroundOverlayFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        // Unlike the document and folder factories, no temporary native object is created, so
        // nothing needs destroying before the handle is assigned.
        CoreKMLGroundOverlay instance = new CoreKMLGroundOverlay();
        instance.mHandle = handle;
        return instance;
    }

    public CoreKMLGroundOverlay(CoreGeometry geometry, CoreKMLIcon icon) {
        // Either argument may be null and is then sent as handle 0; what the native side does with
        // 0 is decided there.
        mHandle = nativeCreateWithGeometryIcon((geometry != null ? geometry.getHandle() : 0), (icon != null ? icon.getHandle() : 0));
    }

    public double getAltitude() {
        return nativeGetAltitude(getHandle());
    }

    public void setAltitude(double value) {
        nativeSetAltitude(getHandle(), value);
    }

    public CoreKMLAltitudeMode getAltitudeMode() {
        return CoreKMLAltitudeMode.fromValue(nativeGetAltitudeMode(getHandle()));
    }

    public void setAltitudeMode(CoreKMLAltitudeMode value) {
        // A null mode throws NullPointerException on getValue() before reaching native code.
        nativeSetAltitudeMode(getHandle(), value.getValue());
    }

    public CoreColor getColor() {
        return CoreColor.createFromHandle(nativeGetColor(getHandle()));
    }

    public void setColor(CoreColor value) {
        // Null clears or resets through handle 0 rather than throwing, unlike the enum setter
        // above.
        nativeSetColor(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public int getDrawOrder() {
        return nativeGetDrawOrder(getHandle());
    }

    public void setDrawOrder(int value) {
        nativeSetDrawOrder(getHandle(), value);
    }

    public CoreGeometry getGeometry() {
        // Each call builds a separate wrapper, so two calls give distinct Java objects for the
        // result.
        return CoreGeometry.createFromHandle(nativeGetGeometry(getHandle()));
    }

    public void setGeometry(CoreGeometry value) {
        nativeSetGeometry(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreKMLIcon getIcon() {
        // Returns null when the native side reports handle 0; otherwise a fresh Closeable icon
        // wrapper.
        return CoreKMLIcon.createCoreKMLIconFromHandle(nativeGetIcon(getHandle()));
    }

    public void setIcon(CoreKMLIcon value) {
        nativeSetIcon(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public double getRotation() {
        return nativeGetRotation(getHandle());
    }

    public void setRotation(double value) {
        nativeSetRotation(getHandle(), value);
    }

    private static native long nativeCreateWithGeometryIcon(long geometry, long icon);
    private static native double nativeGetAltitude(long handle);
    private static native void nativeSetAltitude(long handle, double value);
    private static native int nativeGetAltitudeMode(long handle);
    private static native void nativeSetAltitudeMode(long handle, int value);
    private static native long nativeGetColor(long handle);
    private static native void nativeSetColor(long handle, long value);
    private static native int nativeGetDrawOrder(long handle);
    private static native void nativeSetDrawOrder(long handle, int value);
    private static native long nativeGetGeometry(long handle);
    private static native void nativeSetGeometry(long handle, long value);
    private static native long nativeGetIcon(long handle);
    private static native void nativeSetIcon(long handle, long value);
    private static native double nativeGetRotation(long handle);
    private static native void nativeSetRotation(long handle, double value);
}
