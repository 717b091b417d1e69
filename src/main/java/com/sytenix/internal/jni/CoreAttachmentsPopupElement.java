/*
 * Extends the popup element wrapper for an attachments popup element. Its title, description and
 * display type are read from and written to native code, and it also exposes its attachments and
 * an asynchronous fetch returned as a CoreTask. Strings are sent as Java strings and read back as
 * UTF-8 bytes, where a null array yields null. The display type crosses to native code as its enum
 * integer code.
 */
package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

/**
 * Java wrapper of one native AttachmentsPopupElement handle.
 */
public class CoreAttachmentsPopupElement extends CorePopupElement {
    protected CoreAttachmentsPopupElement() {
    }

    public static CoreAttachmentsPopupElement createCoreAttachmentsPopupElementFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreAttachmentsPopupElement instance = new CoreAttachmentsPopupElement();
        // Any handle set during superclass construction is released, so the wrapper holds only the
        // given one.
        if (instance.mHandle != 0) {
            CorePopupElement.nativeDestroy(instance.mHandle);
        }
        instance.mHandle = handle;
        return instance;
    }

    public CoreAttachmentsPopupElement(CorePopupAttachmentsDisplayType displayType) {
        // displayType must not be null, because its code is read with getValue. The same holds for
        // setDisplayType.
        mHandle = nativeCreate(displayType.getValue());
    }

    public CoreArray getAttachments() {
        // The caller owns the returned CoreArray and disposes it apart from this element. A handle
        // of 0 gives null.
        return CoreArray.createFromHandle(nativeGetAttachments(getHandle()));
    }

    public String getDescription() {
        byte[] bytes = nativeGetDescription(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setDescription(String value) {
        nativeSetDescription(getHandle(), value);
    }

    public CorePopupAttachmentsDisplayType getDisplayType() {
        // An unknown native code makes fromValue throw UnsupportedOperationException.
        return CorePopupAttachmentsDisplayType.fromValue(nativeGetDisplayType(getHandle()));
    }

    public void setDisplayType(CorePopupAttachmentsDisplayType value) {
        nativeSetDisplayType(getHandle(), value.getValue());
    }

    public CoreTask fetchAttachmentsAsync() {
        return CoreTask.createCoreTaskFromHandle(nativeFetchAttachmentsAsync(getHandle()));
    }

    public String getTitle() {
        byte[] bytes = nativeGetTitle(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setTitle(String value) {
        nativeSetTitle(getHandle(), value);
    }

    private static native long nativeCreate(int displayType);
    private static native long nativeGetAttachments(long handle);
    private static native byte[] nativeGetDescription(long handle);
    private static native void nativeSetDescription(long handle, String value);
    private static native int nativeGetDisplayType(long handle);
    private static native void nativeSetDisplayType(long handle, int value);
    private static native long nativeFetchAttachmentsAsync(long handle);
    private static native byte[] nativeGetTitle(long handle);
    private static native void nativeSetTitle(long handle, String value);
}
