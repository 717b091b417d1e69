/*
 * Wraps a native KML folder handle, adding only creation and handle wrapping.
 */
package com.sytenix.internal.jni;

/**
 * Java wrapper of one native KML Folder handle.
 */
public class CoreKMLFolder extends CoreKMLContainer {
    public static CoreKMLFolder createCoreKMLFolderFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreKMLFolder instance = new CoreKMLFolder();
        // The default constructor just allocated a native folder. It is destroyed before being
        // overwritten by the adopted handle.
        if (instance.mHandle != 0) {
            nativeDestroy(instance.mHandle);
        }
        instance.mHandle = handle;
        return instance;
    }

    public CoreKMLFolder() {
        mHandle = nativeCreate();
    }

    private static native long nativeCreate();
}
