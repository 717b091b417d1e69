/*
 * Adopts an existing native feature collection table handle into a wrapper, giving null for handle
 * 0; every other behavior comes from the base table class.
 */
package com.sytenix.internal.jni;

public class CoreFeatureCollectionTable extends CoreFeatureTable {
    protected CoreFeatureCollectionTable() {
    }

    public static CoreFeatureCollectionTable createCoreFeatureCollectionTableFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreFeatureCollectionTable instance = new CoreFeatureCollectionTable();
        instance.mHandle = handle;
        return instance;
    }

}
