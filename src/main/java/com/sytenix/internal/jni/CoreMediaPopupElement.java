/*
 * Wraps a native media popup element with a title, a description and a collection of media.
 * Strings are returned as UTF-8 bytes and decoded here, and setters pass Java strings straight to
 * native code.
 */
package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

/**
 * Java wrapper of one native MediaPopupElement handle.
 */
public class CoreMediaPopupElement extends CorePopupElement {
    protected CoreMediaPopupElement() {
    }

    /**
     * Adopts an existing handle, or returns null for 0.
     */
    public static CoreMediaPopupElement createCoreMediaPopupElementFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreMediaPopupElement instance = new CoreMediaPopupElement();
        // Destroys any handle the constructor may already have set, so it is not leaked when it is
        // overwritten.
        if (instance.mHandle != 0) {
            CorePopupElement.nativeDestroy(instance.mHandle);
        }
        instance.mHandle = handle;
        return instance;
    }

    public CoreMediaPopupElement(CoreArray media) {
        // Creates a native element from the media array handle; a null array is passed as 0.
        mHandle = nativeCreate((media != null ? media.getHandle() : 0));
    }

    public String getDescription() {
        // Null bytes from native code become a null string rather than an empty one.
        byte[] bytes = nativeGetDescription(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setDescription(String value) {
        nativeSetDescription(getHandle(), value);
    }

    public CoreVector getMedia() {
        // Returns the media as a vector wrapper, although the constructor takes an array.
        return CoreVector.createCoreVectorFromHandle(nativeGetMedia(getHandle()));
    }

    public String getTitle() {
        byte[] bytes = nativeGetTitle(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setTitle(String value) {
        nativeSetTitle(getHandle(), value);
    }

    private static native long nativeCreate(long media);
    private static native byte[] nativeGetDescription(long handle);
    private static native void nativeSetDescription(long handle, String value);
    private static native long nativeGetMedia(long handle);
    private static native byte[] nativeGetTitle(long handle);
    private static native void nativeSetTitle(long handle, String value);
}
