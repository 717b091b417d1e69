/*
 * Thin wrapper around a native elliptic arc segment handle, built only from an existing handle.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

public class CoreEllipticArcSegment extends CoreSegment {
    protected CoreEllipticArcSegment() {
    }

    /**
     * Returns null for handle 0; otherwise the wrapper stores the handle unchanged.
     */
    public static CoreEllipticArcSegment createCoreEllipticArcSegmentFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreEllipticArcSegment instance = new CoreEllipticArcSegment();
        instance.mHandle = handle;
        return instance;
    }

}
