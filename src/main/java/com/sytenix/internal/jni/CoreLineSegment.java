/*
 * Adds to CoreSegment only a factory that wraps a nonzero native handle and returns null for
 * handle 0, without checking the segment type.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

public class CoreLineSegment extends CoreSegment {
    protected CoreLineSegment() {
    }

    public static CoreLineSegment createCoreLineSegmentFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreLineSegment instance = new CoreLineSegment();
        instance.mHandle = handle;
        return instance;
    }

}
