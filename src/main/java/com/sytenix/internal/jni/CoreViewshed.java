/*
 * Analysis subclass whose only member is a factory that stores a non-zero native handle in the
 * inherited field and returns null for 0.
 */
package com.sytenix.internal.jni;

public class CoreViewshed extends CoreAnalysis {
    protected CoreViewshed() {
    }

    public static CoreViewshed createCoreViewshedFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreViewshed instance = new CoreViewshed();
        instance.mHandle = handle;
        return instance;
    }

}
