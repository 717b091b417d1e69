/*
 * Grid subclass whose public constructor allocates a native grid; it adds no properties of its
 * own.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

public class CoreUTMGrid extends CoreGrid {
    /**
     * Frees the constructor's native grid before adopting the given handle; zero yields null.
     */
    public static CoreUTMGrid createCoreUTMGridFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreUTMGrid instance = new CoreUTMGrid();
        if (instance.mHandle != 0) {
            CoreGrid.nativeDestroy(instance.mHandle);
        }
        instance.mHandle = handle;
        return instance;
    }

    public CoreUTMGrid() {
        mHandle = nativeCreate();
    }

    private static native long nativeCreate();
}
