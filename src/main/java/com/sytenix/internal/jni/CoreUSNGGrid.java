/*
 * Grid subclass that creates its own native grid and exposes its label unit as an enum mapped to
 * native integer codes.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

public class CoreUSNGGrid extends CoreGrid {
    /**
     * The constructor already made a native grid, which is freed through CoreGrid.nativeDestroy
     * before the given handle replaces it; zero returns null.
     */
    public static CoreUSNGGrid createCoreUSNGGridFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreUSNGGrid instance = new CoreUSNGGrid();
        if (instance.mHandle != 0) {
            CoreGrid.nativeDestroy(instance.mHandle);
        }
        instance.mHandle = handle;
        return instance;
    }

    public CoreUSNGGrid() {
        mHandle = nativeCreate();
    }

    /**
     * Unknown native codes throw UnsupportedOperationException.
     */
    public CoreUSNGGridLabelUnit getLabelUnit() {
        return CoreUSNGGridLabelUnit.fromValue(nativeGetLabelUnit(getHandle()));
    }

    public void setLabelUnit(CoreUSNGGridLabelUnit value) {
        nativeSetLabelUnit(getHandle(), value.getValue());
    }

    private static native long nativeCreate();
    private static native int nativeGetLabelUnit(long handle);
    private static native void nativeSetLabelUnit(long handle, int value);
}
