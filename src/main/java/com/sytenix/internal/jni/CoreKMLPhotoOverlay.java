/*
 * Wraps a native KML photo overlay that can only come from an existing native handle. The
 * constructor is protected and allocates nothing, and the factory returns null for a zero handle.
 */
package com.sytenix.internal.jni;

/**
 * Java wrapper of one native KML PhotoOverlay handle.
 */
public class CoreKMLPhotoOverlay extends CoreKMLNode {
    protected CoreKMLPhotoOverlay() {
    }

    public static CoreKMLPhotoOverlay createCoreKMLPhotoOverlayFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreKMLPhotoOverlay instance = new CoreKMLPhotoOverlay();
        instance.mHandle = handle;
        return instance;
    }

}
