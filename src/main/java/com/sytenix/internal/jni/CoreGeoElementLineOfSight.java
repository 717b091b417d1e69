/*
 * Wraps a native handle as a CoreLineOfSight subtype whose handle lives in the inherited mHandle.
 */
package com.sytenix.internal.jni;

public class CoreGeoElementLineOfSight extends CoreLineOfSight {
    protected CoreGeoElementLineOfSight() {
    }

    /**
     * Handle 0 returns null, with no wrapper built.
     */
    public static CoreGeoElementLineOfSight createCoreGeoElementLineOfSightFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreGeoElementLineOfSight instance = new CoreGeoElementLineOfSight();
        instance.mHandle = handle;
        return instance;
    }

}
