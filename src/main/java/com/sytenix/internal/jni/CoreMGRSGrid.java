/*
 * Wraps a native MGRS grid as a CoreGrid subclass whose label unit is read and written as an
 * integer code.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

public class CoreMGRSGrid extends CoreGrid {
    /**
     * The no-arg constructor already allocates a native grid, so that handle is destroyed before
     * the given one replaces it, keeping the throwaway object from leaking; handle 0 returns null
     * first.
     */
    public static CoreMGRSGrid createCoreMGRSGridFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreMGRSGrid instance = new CoreMGRSGrid();
        if (instance.mHandle != 0) {
            CoreGrid.nativeDestroy(instance.mHandle);
        }
        instance.mHandle = handle;
        return instance;
    }

    public CoreMGRSGrid() {
        mHandle = nativeCreate();
    }

    public CoreMGRSGridLabelUnit getLabelUnit() {
        return CoreMGRSGridLabelUnit.fromValue(nativeGetLabelUnit(getHandle()));
    }

    public void setLabelUnit(CoreMGRSGridLabelUnit value) {
        nativeSetLabelUnit(getHandle(), value.getValue());
    }

    private static native long nativeCreate();
    private static native int nativeGetLabelUnit(long handle);
    private static native void nativeSetLabelUnit(long handle, int value);
}
