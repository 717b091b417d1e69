/*
 * Wraps a native notification handle and reads fence-specific details from it: the fence element,
 * its geometry, its identifier and whether it was entered or exited. Each getter passes the
 * current handle to a static native call and then wraps or decodes the result, so nothing is
 * cached on the Java side.
 */
package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

/**
 * Java wrapper of one native FenceGeotriggerNotificationInfo handle.
 */
public class CoreFenceGeotriggerNotificationInfo extends CoreGeotriggerNotificationInfo {
    protected CoreFenceGeotriggerNotificationInfo() {
    }

    /**
     * A zero handle yields null. If the base constructor left a nonzero handle, it is destroyed
     * through the base class first, so the wrapper owns only the handle given.
     */
    public static CoreFenceGeotriggerNotificationInfo createCoreFenceGeotriggerNotificationInfoFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreFenceGeotriggerNotificationInfo instance = new CoreFenceGeotriggerNotificationInfo();
        if (instance.mHandle != 0) {
            CoreGeotriggerNotificationInfo.nativeDestroy(instance.mHandle);
        }
        instance.mHandle = handle;
        return instance;
    }

    public CoreElement getFenceGeoElement() {
        return CoreElement.createCoreElementFromHandle(nativeGetFenceGeoElement(getHandle()));
    }

    public CoreGeometry getFenceGeometry() {
        return CoreGeometry.createFromHandle(nativeGetFenceGeometry(getHandle()));
    }

    /**
     * Native code returns UTF-8 bytes; a null array gives null rather than an empty string.
     */
    public String getFenceId() {
        byte[] bytes = nativeGetFenceId(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    /**
     * Throws UnsupportedOperationException if the native code is neither 0 nor 1.
     */
    public CoreFenceNotificationType getFenceNotificationType() {
        return CoreFenceNotificationType.fromValue(nativeGetFenceNotificationType(getHandle()));
    }

    private static native long nativeGetFenceGeoElement(long handle);
    private static native long nativeGetFenceGeometry(long handle);
    private static native byte[] nativeGetFenceId(long handle);
    private static native int nativeGetFenceNotificationType(long handle);
}
