/*
 * Proxies a native factory built from an input manager, a network manager and a path. The factory
 * is configured with identifying strings and then hands out location recorders. Like the other
 * proxies, it compares, hashes and frees by its pointer and ownership flag.
 */
package com.norlavik.locator;

public class RecorderFactory {
    public transient long nativePtr;
    protected transient boolean swigCMemOwn;

    public RecorderFactory(long nativePtr, boolean swigCMemOwnTrue) {
        this.swigCMemOwn = swigCMemOwnTrue;
        this.nativePtr = nativePtr;
    }

    /**
     * Null managers reach native code as pointer 0; the new native factory is owned by this proxy
     * and freed by delete.
     */
    public RecorderFactory(InputManager inputManager, NetworkManager networkManager, String path) {
        this(indoorslocatorJNI.new_RecorderFactory(InputManager.getCPtr(inputManager), inputManager, NetworkManager.getCPtr(networkManager), networkManager, path), true);
    }

    public static long getCPtr(RecorderFactory factory) {
        return factory == null ? 0L : factory.nativePtr;
    }

    public synchronized void delete() {
        if (this.nativePtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                indoorslocatorJNI.delete_RecorderFactory(this.nativePtr);
            }

            this.nativePtr = 0L;
        }

    }

    public boolean equals(Object other) {
        return other instanceof RecorderFactory && ((RecorderFactory)other).nativePtr == this.nativePtr;
    }

    public void finalize() {
        this.delete();
    }

    /**
     * Each call wraps the returned pointer in a new LocationRecorder marked as owning its native
     * object; a 0 pointer yields null.
     */
    public LocationRecorder getLocationRecorder() {
        long recorderPtr = indoorslocatorJNI.RecorderFactory_getLocationRecorder(this.nativePtr, this);
        return recorderPtr == 0L ? null : new LocationRecorder(recorderPtr, true);
    }

    public int hashCode() {
        return (int)this.nativePtr;
    }

    /**
     * Each configuration setter forwards one string to the native factory.
     */
    public void setAPIKey(String apiKey) {
        indoorslocatorJNI.RecorderFactory_setAPIKey(this.nativePtr, this, apiKey);
    }

    public void setDeviceName(String deviceName) {
        indoorslocatorJNI.RecorderFactory_setDeviceName(this.nativePtr, this, deviceName);
    }

    public void setMobileUID(String mobileUid) {
        indoorslocatorJNI.RecorderFactory_setMobileUID(this.nativePtr, this, mobileUid);
    }

    public void setOSVersion(String osVersion) {
        indoorslocatorJNI.RecorderFactory_setOSVersion(this.nativePtr, this, osVersion);
    }

    public void setSDKVersion(String sdkVersion) {
        indoorslocatorJNI.RecorderFactory_setSDKVersion(this.nativePtr, this, sdkVersion);
    }
}
