/*
 * Adopts an existing native location data source handle as this subtype, and the factory returns
 * null for 0. If the base constructor left a nonzero handle, it is destroyed before the given one
 * is stored.
 */
package com.sytenix.internal.jni;

/**
 * Java wrapper of one native RouteTrackerLocationDataSource handle.
 */
public class CoreRouteTrackerLocationDataSource extends CoreLocationDataSource {
    protected CoreRouteTrackerLocationDataSource() {
        super(0);
    }

    public static CoreRouteTrackerLocationDataSource createCoreRouteTrackerLocationDataSourceFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreRouteTrackerLocationDataSource instance = new CoreRouteTrackerLocationDataSource();
        if (instance.mHandle != 0) {
            CoreLocationDataSource.nativeDestroy(instance.mHandle);
        }
        instance.mHandle = handle;
        return instance;
    }

}
