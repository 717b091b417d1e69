/*
 * Feature table subclass whose only member is a factory that adopts a non-zero native handle into
 * the inherited field and returns null for 0.
 */
package com.sytenix.internal.jni;

public class CoreWFSFeatureTable extends CoreFeatureTable {
    protected CoreWFSFeatureTable() {
    }

    public static CoreWFSFeatureTable createCoreWFSFeatureTableFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreWFSFeatureTable instance = new CoreWFSFeatureTable();
        instance.mHandle = handle;
        return instance;
    }

}
