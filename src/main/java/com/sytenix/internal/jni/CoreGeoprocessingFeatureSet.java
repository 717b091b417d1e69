/*
 * Wraps a native feature-set parameter handle. Instances come only from the static factory,
 * because the constructor is private. Disposal and type lookup are inherited from the parameter
 * base class.
 */
package com.sytenix.internal.jni;

/**
 * Java wrapper of one native geoprocessing feature set handle.
 */
public class CoreGeoprocessingFeatureSet extends CoreGeoprocessingParameter {
    public static CoreGeoprocessingFeatureSet createCoreGeoprocessingFeatureSetFromHandle(long handle) {
        CoreGeoprocessingFeatureSet proxy = null;
        if (handle != 0) {
            proxy = new CoreGeoprocessingFeatureSet();
            if (proxy.mHandle != 0) {
                CoreGeoprocessingParameter.nativeDestroy(proxy.mHandle);
            }
            proxy.mHandle = handle;
        }
        return proxy;
    }

    private CoreGeoprocessingFeatureSet() {
    }



}
