/*
 * Thin wrapper that adopts an existing native polyline handle without creating a native object,
 * turning a handle of 0 into null instead of a wrapper.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

public class CorePolyline extends CoreMultipart {
    protected CorePolyline() {
    }

    public static CorePolyline createCorePolylineFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CorePolyline instance = new CorePolyline();
        instance.mHandle = handle;
        return instance;
    }

}
