/*
 * Wraps a native multipoint geometry handle. The factory returns null for handle 0, and getPoints
 * wraps the point collection handle that native code returns in a CoreImmutablePointCollection.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

public class CoreMultipoint extends CoreGeometry {
    protected CoreMultipoint() {
    }

    public static CoreMultipoint createCoreMultipointFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreMultipoint instance = new CoreMultipoint();
        instance.mHandle = handle;
        return instance;
    }

    public CoreImmutablePointCollection getPoints() {
        return CoreImmutablePointCollection.createCoreImmutablePointCollectionFromHandle(nativeGetPoints(getHandle()));
    }

    private static native long nativeGetPoints(long handle);
}
