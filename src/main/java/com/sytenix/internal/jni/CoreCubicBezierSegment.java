/*
 * CoreSegment subclass that only adds a handle-wrapping factory. All other behavior is inherited.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

public class CoreCubicBezierSegment extends CoreSegment {
    protected CoreCubicBezierSegment() {
    }

    /**
     * Returns null for 0. Otherwise it sets the inherited handle directly.
     */
    public static CoreCubicBezierSegment createCoreCubicBezierSegmentFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreCubicBezierSegment instance = new CoreCubicBezierSegment();
        instance.mHandle = handle;
        return instance;
    }

}
