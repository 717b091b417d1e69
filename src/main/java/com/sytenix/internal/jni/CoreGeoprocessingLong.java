/*
 * Wraps a native parameter that holds a Java int value, read and written through its handle.
 */
package com.sytenix.internal.jni;

/**
 * Java wrapper of one native geoprocessing long handle.
 */
public class CoreGeoprocessingLong extends CoreGeoprocessingParameter {
    public static CoreGeoprocessingLong createCoreGeoprocessingLongFromHandle(long handle) {
        CoreGeoprocessingLong proxy = null;
        if (handle != 0) {
            // The no-argument constructor allocates a native object; the guard below destroys it
            // so that adopting the given handle does not leak it.
            proxy = new CoreGeoprocessingLong();
            if (proxy.mHandle != 0) {
                CoreGeoprocessingParameter.nativeDestroy(proxy.mHandle);
            }
            proxy.mHandle = handle;
        }
        return proxy;
    }


    public CoreGeoprocessingLong() {
        mHandle = nativeCreate();
    }

    public CoreGeoprocessingLong(int value) {
        // Creates the native object with the value already set, unlike the no-argument form.
        mHandle = nativeCreateWithValue(value);
    }

    public int getValue() {
        return nativeGetValue(getHandle());
    }

    public void setValue(int value) {
        nativeSetValue(getHandle(), value);
    }

    private static native long nativeCreate();
    private static native long nativeCreateWithValue(int value);
    private static native int nativeGetValue(long handle);
    private static native void nativeSetValue(long handle, int value);
}
