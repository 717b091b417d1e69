/*
 * Wraps a native KML screen overlay: an icon drawn with a color, a draw order, a rotation and four
 * image coordinates (overlay, rotation, screen and size). Object-valued getters wrap the returned
 * native handle in a new Java object on every call. Setters pass the argument's handle, or zero
 * for null. The int draw order and double rotation pass through unchanged. Handle storage and
 * disposal are inherited from CoreKMLNode.
 */
package com.sytenix.internal.jni;

/**
 * Java wrapper of one native KML ScreenOverlay handle.
 */
public class CoreKMLScreenOverlay extends CoreKMLNode {
    protected CoreKMLScreenOverlay() {
    }

    /**
     * The protected constructor allocates nothing, so the given handle is adopted directly. A zero
     * handle returns null.
     */
    public static CoreKMLScreenOverlay createCoreKMLScreenOverlayFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreKMLScreenOverlay instance = new CoreKMLScreenOverlay();
        instance.mHandle = handle;
        return instance;
    }

    public CoreKMLScreenOverlay(CoreKMLIcon icon) {
        // A null icon reaches native code as handle zero.
        mHandle = nativeCreateWithIcon((icon != null ? icon.getHandle() : 0));
    }

    public CoreColor getColor() {
        // Builds a new CoreColor around whatever handle native code returns.
        return CoreColor.createFromHandle(nativeGetColor(getHandle()));
    }

    public void setColor(CoreColor value) {
        nativeSetColor(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public int getDrawOrder() {
        // The draw order is read fresh from native code on every call; nothing is cached in Java.
        return nativeGetDrawOrder(getHandle());
    }

    public void setDrawOrder(int value) {
        nativeSetDrawOrder(getHandle(), value);
    }

    public CoreKMLIcon getIcon() {
        // A new icon wrapper is made on each call.
        return CoreKMLIcon.createCoreKMLIconFromHandle(nativeGetIcon(getHandle()));
    }

    public void setIcon(CoreKMLIcon value) {
        // Passing null sends handle zero in place of an icon.
        nativeSetIcon(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreKMLImageCoordinate getOverlayCoordinate() {
        // The four coordinate getters share this pattern and differ only in which native property
        // they read. Each call returns a separate Java wrapper.
        return CoreKMLImageCoordinate.createCoreKMLImageCoordinateFromHandle(nativeGetOverlayCoordinate(getHandle()));
    }

    public void setOverlayCoordinate(CoreKMLImageCoordinate value) {
        // The coordinate setters likewise send zero for null.
        nativeSetOverlayCoordinate(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public double getRotation() {
        // Rotation is a plain double handed straight across in both directions.
        return nativeGetRotation(getHandle());
    }

    public void setRotation(double value) {
        nativeSetRotation(getHandle(), value);
    }

    public CoreKMLImageCoordinate getRotationCoordinate() {
        return CoreKMLImageCoordinate.createCoreKMLImageCoordinateFromHandle(nativeGetRotationCoordinate(getHandle()));
    }

    public void setRotationCoordinate(CoreKMLImageCoordinate value) {
        nativeSetRotationCoordinate(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreKMLImageCoordinate getScreenCoordinate() {
        return CoreKMLImageCoordinate.createCoreKMLImageCoordinateFromHandle(nativeGetScreenCoordinate(getHandle()));
    }

    public void setScreenCoordinate(CoreKMLImageCoordinate value) {
        nativeSetScreenCoordinate(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreKMLImageCoordinate getSize() {
        return CoreKMLImageCoordinate.createCoreKMLImageCoordinateFromHandle(nativeGetSize(getHandle()));
    }

    public void setSize(CoreKMLImageCoordinate value) {
        nativeSetSize(getHandle(), (value != null ? value.getHandle() : 0));
    }

    private static native long nativeCreateWithIcon(long icon);
    private static native long nativeGetColor(long handle);
    private static native void nativeSetColor(long handle, long value);
    private static native int nativeGetDrawOrder(long handle);
    private static native void nativeSetDrawOrder(long handle, int value);
    private static native long nativeGetIcon(long handle);
    private static native void nativeSetIcon(long handle, long value);
    private static native long nativeGetOverlayCoordinate(long handle);
    private static native void nativeSetOverlayCoordinate(long handle, long value);
    private static native double nativeGetRotation(long handle);
    private static native void nativeSetRotation(long handle, double value);
    private static native long nativeGetRotationCoordinate(long handle);
    private static native void nativeSetRotationCoordinate(long handle, long value);
    private static native long nativeGetScreenCoordinate(long handle);
    private static native void nativeSetScreenCoordinate(long handle, long value);
    private static native long nativeGetSize(long handle);
    private static native void nativeSetSize(long handle, long value);
}
