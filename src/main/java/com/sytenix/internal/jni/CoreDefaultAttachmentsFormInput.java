/*
 * Adopts a native default attachments form input handle as a CoreAttachmentsFormInput subtype.
 * Teardown and handle access come from the superclass.
 */
package com.sytenix.internal.jni;

/**
 * Java wrapper of one native DefaultAttachmentsFormInput handle.
 */
public class CoreDefaultAttachmentsFormInput extends CoreAttachmentsFormInput {
    protected CoreDefaultAttachmentsFormInput() {
    }

    public static CoreDefaultAttachmentsFormInput createCoreDefaultAttachmentsFormInputFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreDefaultAttachmentsFormInput instance = new CoreDefaultAttachmentsFormInput();
        // Frees any handle the inherited constructor may already have set, so that overwriting it
        // does not leak it.
        if (instance.mHandle != 0) {
            CoreAttachmentsFormInput.nativeDestroy(instance.mHandle);
        }
        instance.mHandle = handle;
        return instance;
    }

}
