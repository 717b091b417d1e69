/*
 * Wraps a native features parameter that holds either an element of features or a URL, and exposes
 * both as read-write properties backed by the native object. The constructors allocate a new
 * native object, while the factory adopts an existing handle. Fetching output features starts
 * native work and returns a task wrapper.
 */
package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

/**
 * Java wrapper of one native geoprocessing features handle.
 */
public class CoreGeoprocessingFeatures extends CoreGeoprocessingParameter {
    public static CoreGeoprocessingFeatures createCoreGeoprocessingFeaturesFromHandle(long handle) {
        CoreGeoprocessingFeatures proxy = null;
        if (handle != 0) {
            // The public no-argument constructor allocates a fresh native object, so the check
            // below destroys it before the wrapper adopts the given handle; without the check that
            // object would leak.
            proxy = new CoreGeoprocessingFeatures();
            if (proxy.mHandle != 0) {
                CoreGeoprocessingParameter.nativeDestroy(proxy.mHandle);
            }
            proxy.mHandle = handle;
        }
        return proxy;
    }


    public CoreGeoprocessingFeatures() {
        mHandle = nativeCreate();
    }

    public CoreGeoprocessingFeatures(CoreElement features) {
        // A null element is passed to native code as handle 0.
        mHandle = nativeCreateWithFeatures((features != null ? features.getHandle() : 0));
    }

    public CoreGeoprocessingFeatures(String url) {
        mHandle = nativeCreateWithUrl(url);
    }

    public CoreTask fetchOutputFeaturesAsync() {
        return CoreTask.createCoreTaskFromHandle(nativeFetchOutputFeaturesAsync(getHandle()));
    }

    public boolean getCanFetchOutputFeatures() {
        return nativeGetCanFetchOutputFeatures(getHandle());
    }

    public CoreElement getFeatures() {
        return CoreElement.createCoreElementFromHandle(nativeGetFeatures(getHandle()));
    }

    public void setFeatures(CoreElement value) {
        nativeSetFeatures(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public String getUrl() {
        byte[] bytes = nativeGetUrl(getHandle());
        // Native code returns UTF-8 bytes; a null array means there is no URL and is returned as
        // null rather than an empty string.
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setUrl(String value) {
        nativeSetUrl(getHandle(), value);
    }

    private static native long nativeCreate();
    private static native long nativeCreateWithFeatures(long features);
    private static native long nativeCreateWithUrl(String url);
    private static native long nativeFetchOutputFeaturesAsync(long handle);
    private static native boolean nativeGetCanFetchOutputFeatures(long handle);
    private static native long nativeGetFeatures(long handle);
    private static native void nativeSetFeatures(long handle, long value);
    private static native byte[] nativeGetUrl(long handle);
    private static native void nativeSetUrl(long handle, String value);
}
