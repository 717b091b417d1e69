/*
 * Wraps a native handle as a CoreFeatureTable subtype; the factory returns null for handle 0 and
 * otherwise stores the handle in the inherited mHandle.
 */
package com.sytenix.internal.jni;

public class CoreGeoPackageFeatureTable extends CoreFeatureTable {
    protected CoreGeoPackageFeatureTable() {
    }

    public static CoreGeoPackageFeatureTable createCoreGeoPackageFeatureTableFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreGeoPackageFeatureTable instance = new CoreGeoPackageFeatureTable();
        instance.mHandle = handle;
        return instance;
    }

}
