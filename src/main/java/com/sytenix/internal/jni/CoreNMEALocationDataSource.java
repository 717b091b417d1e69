/*
 * Adopts a native NMEA location data source handle into a CoreLocationDataSource subclass.
 */
package com.sytenix.internal.jni;

/**
 * Java wrapper of one native NMEALocationDataSource handle.
 */
public class CoreNMEALocationDataSource extends CoreLocationDataSource {
    protected CoreNMEALocationDataSource() {
        super(0);
    }

    public static CoreNMEALocationDataSource createCoreNMEALocationDataSourceFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreNMEALocationDataSource instance = new CoreNMEALocationDataSource();
        // If the superclass constructor left a nonzero handle, that handle is destroyed before the
        // given one replaces it.
        if (instance.mHandle != 0) {
            CoreLocationDataSource.nativeDestroy(instance.mHandle);
        }
        instance.mHandle = handle;
        return instance;
    }

}
