/*
 * Wraps a native line of sight between an observer point and a target point, addressed through the
 * long handle in mHandle. Public construction goes through the two-point native constructor.
 * Getters rewrap the returned handles as CorePoint objects, and setters pass point handles, with 0
 * for null.
 */
package com.sytenix.internal.jni;

public class CoreLocationLineOfSight extends CoreLineOfSight {

    /**
     * Only the factory below can reach this constructor, and it sets mHandle itself, so no native
     * object is created here.
     */
    private CoreLocationLineOfSight() {
    }

    public CoreLocationLineOfSight(CorePoint observer, CorePoint target) {
        mHandle = nativeCreateWithLocations(observer != null ? observer.getHandle(): 0, target != null ? target.getHandle(): 0);
    }

    private static native long nativeCreateWithLocations(long observerHandle, long targetHandle);
    private static native long nativeGetObserverLocation(long handle);
    private static native long nativeGetTargetLocation(long handle);
    private static native void nativeSetObserverLocation(long handle, long observerHandle);
    private static native void nativeSetTargetLocation(long handle, long targetHandle);
    /**
     * A non-zero handle is wrapped in a new instance, and any handle already on that blank
     * instance is destroyed before it is replaced. A handle of 0 returns null.
     */
    public static CoreLocationLineOfSight createCoreLocationLineOfSightFromHandle(long handle) {
        if (handle != 0) {
            CoreLocationLineOfSight result = new CoreLocationLineOfSight();
            if (result.getHandle() != 0) {
                nativeDestroy(result.getHandle());
            }
            result.mHandle = handle;
            return result;
        }

        return null;
    }

    public CorePoint getObserverLocation() {
        return CorePoint.createCorePointFromHandle(nativeGetObserverLocation(getHandle()));
    }

    public CorePoint getTargetLocation() {
        return CorePoint.createCorePointFromHandle(nativeGetTargetLocation(getHandle()));
    }

    public void setObserverLocation(CorePoint observerLocation) {
        nativeSetObserverLocation(getHandle(), observerLocation != null ? observerLocation.getHandle(): 0);
    }

    public void setTargetLocation(CorePoint targetLocation) {
        nativeSetTargetLocation(getHandle(), targetLocation != null ? targetLocation.getHandle(): 0);
    }


}
