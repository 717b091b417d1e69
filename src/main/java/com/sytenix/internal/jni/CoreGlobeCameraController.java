/*
 * Java wrapper for a native globe camera controller, built on CoreCameraController.
 */
package com.sytenix.internal.jni;

public class CoreGlobeCameraController extends CoreCameraController {
    public static CoreGlobeCameraController createCoreGlobeCameraControllerFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreGlobeCameraController instance = new CoreGlobeCameraController();
        // The new CoreGlobeCameraController() above has just allocated a native controller through
        // nativeCreate, so that controller is destroyed before the given handle is adopted.
        if (instance.mHandle != 0) {
            nativeDestroy(instance.mHandle);
        }
        instance.mHandle = handle;
        return instance;
    }

    public CoreGlobeCameraController() {
        mHandle = nativeCreate();
    }

    private static native long nativeCreate();
}
