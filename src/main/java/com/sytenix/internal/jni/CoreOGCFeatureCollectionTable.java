/*
 * Adopts a native OGC feature collection table handle as a CoreFeatureTable subclass; handle 0
 * yields null, and everything else is inherited.
 */
package com.sytenix.internal.jni;

public class CoreOGCFeatureCollectionTable extends CoreFeatureTable {
    protected CoreOGCFeatureCollectionTable() {
    }

    public static CoreOGCFeatureCollectionTable createCoreOGCFeatureCollectionTableFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreOGCFeatureCollectionTable instance = new CoreOGCFeatureCollectionTable();
        instance.mHandle = handle;
        return instance;
    }

}
