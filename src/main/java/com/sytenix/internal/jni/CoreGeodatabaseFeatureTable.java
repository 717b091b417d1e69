/*
 * Adds only a factory that wraps a native table handle and returns null for zero; everything else
 * comes from CoreArcGISFeatureTable.
 */
package com.sytenix.internal.jni;

public class CoreGeodatabaseFeatureTable extends CoreArcGISFeatureTable {
    protected CoreGeodatabaseFeatureTable() {
    }

    public static CoreGeodatabaseFeatureTable createCoreGeodatabaseFeatureTableFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreGeodatabaseFeatureTable instance = new CoreGeodatabaseFeatureTable();
        instance.mHandle = handle;
        return instance;
    }

}
