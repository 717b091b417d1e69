/*
 * Wraps native marker symbols, exposing angle, angle alignment, leader offsets and offsets as
 * getters and setters that pass the handle to static native methods. createFromHandle reads the
 * native object type and returns the most specific wrapper it knows.
 * createCoreMarkerSymbolFromHandle always returns this base type.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

public class CoreMarkerSymbol extends CoreSymbol {
    protected CoreMarkerSymbol() {
    }

    /**
     * No type check: a handle of any symbol kind gets a plain CoreMarkerSymbol wrapper.
     */
    public static CoreMarkerSymbol createCoreMarkerSymbolFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreMarkerSymbol instance = new CoreMarkerSymbol();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * Checks zero before asking native for the type, so nativeGetObjectType never receives handle
     * 0. For example, a handle whose type maps to PICTUREMARKERSYMBOL yields a
     * CorePictureMarkerSymbol, while any type other than the two listed falls back to the base
     * wrapper.
     */
    public static CoreMarkerSymbol createFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        switch (CoreSymbolType.fromValue(CoreSymbol.nativeGetObjectType(handle))) {
            case SIMPLEMARKERSYMBOL:
                return CoreSimpleMarkerSymbol.createCoreSimpleMarkerSymbolFromHandle(handle);
            case PICTUREMARKERSYMBOL:
                return CorePictureMarkerSymbol.createCorePictureMarkerSymbolFromHandle(handle);
            default:
                return createCoreMarkerSymbolFromHandle(handle);
        }
    }

    /**
     * Angles and offsets are floats passed straight to native; Java applies no range check or unit
     * conversion.
     */
    public float getAngle() {
        return nativeGetAngle(getHandle());
    }

    public void setAngle(float value) {
        nativeSetAngle(getHandle(), value);
    }

    public CoreSymbolAngleAlignment getAngleAlignment() {
        return CoreSymbolAngleAlignment.fromValue(nativeGetAngleAlignment(getHandle()));
    }

    /**
     * A null alignment throws NullPointerException from getValue before native code runs.
     */
    public void setAngleAlignment(CoreSymbolAngleAlignment value) {
        nativeSetAngleAlignment(getHandle(), value.getValue());
    }

    public float getLeaderOffsetX() {
        return nativeGetLeaderOffsetX(getHandle());
    }

    public void setLeaderOffsetX(float value) {
        nativeSetLeaderOffsetX(getHandle(), value);
    }

    public float getLeaderOffsetY() {
        return nativeGetLeaderOffsetY(getHandle());
    }

    public void setLeaderOffsetY(float value) {
        nativeSetLeaderOffsetY(getHandle(), value);
    }

    public float getOffsetX() {
        return nativeGetOffsetX(getHandle());
    }

    public void setOffsetX(float value) {
        nativeSetOffsetX(getHandle(), value);
    }

    public float getOffsetY() {
        return nativeGetOffsetY(getHandle());
    }

    public void setOffsetY(float value) {
        nativeSetOffsetY(getHandle(), value);
    }

    private static native float nativeGetAngle(long handle);
    private static native void nativeSetAngle(long handle, float value);
    private static native int nativeGetAngleAlignment(long handle);
    private static native void nativeSetAngleAlignment(long handle, int value);
    private static native float nativeGetLeaderOffsetX(long handle);
    private static native void nativeSetLeaderOffsetX(long handle, float value);
    private static native float nativeGetLeaderOffsetY(long handle);
    private static native void nativeSetLeaderOffsetY(long handle, float value);
    private static native float nativeGetOffsetX(long handle);
    private static native void nativeSetOffsetX(long handle, float value);
    private static native float nativeGetOffsetY(long handle);
    private static native void nativeSetOffsetY(long handle, float value);
}
