/*
 * Wraps a native latitude-longitude grid as a CoreGrid subtype that adds a label format property,
 * stored natively as an int.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

public class CoreLatitudeLongitudeGrid extends CoreGrid {
    public static CoreLatitudeLongitudeGrid createCoreLatitudeLongitudeGridFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreLatitudeLongitudeGrid instance = new CoreLatitudeLongitudeGrid();
        // The public constructor has just allocated a fresh native grid through nativeCreate, so
        // that grid is destroyed here before the given handle replaces it; otherwise it would be
        // left without an owner.
        if (instance.mHandle != 0) {
            CoreGrid.nativeDestroy(instance.mHandle);
        }
        instance.mHandle = handle;
        return instance;
    }

    public CoreLatitudeLongitudeGrid() {
        // Allocates a new native grid; this also runs inside the handle factory above.
        mHandle = nativeCreate();
    }

    public CoreLatitudeLongitudeGridLabelFormat getLabelFormat() {
        return CoreLatitudeLongitudeGridLabelFormat.fromValue(nativeGetLabelFormat(getHandle()));
    }

    public void setLabelFormat(CoreLatitudeLongitudeGridLabelFormat value) {
        nativeSetLabelFormat(getHandle(), value.getValue());
    }

    private static native long nativeCreate();
    private static native int nativeGetLabelFormat(long handle);
    private static native void nativeSetLabelFormat(long handle, int value);
}
