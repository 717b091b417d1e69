/*
 * Extends a native form input handle with reads of its minimum and maximum length. Each read is a
 * native call on the current handle that returns a long.
 */
package com.sytenix.internal.jni;

/**
 * Java wrapper of one native TextAreaFormInput handle.
 */
public class CoreTextAreaFormInput extends CoreFormInput {
    protected CoreTextAreaFormInput() {
    }

    /**
     * Returns null for 0. Otherwise any handle the new object already holds is destroyed through
     * CoreFormInput.nativeDestroy before the given handle is adopted.
     */
    public static CoreTextAreaFormInput createCoreTextAreaFormInputFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreTextAreaFormInput instance = new CoreTextAreaFormInput();
        if (instance.mHandle != 0) {
            CoreFormInput.nativeDestroy(instance.mHandle);
        }
        instance.mHandle = handle;
        return instance;
    }

    public long getMaxLength() {
        return nativeGetMaxLength(getHandle());
    }

    public long getMinLength() {
        return nativeGetMinLength(getHandle());
    }

    private static native long nativeGetMaxLength(long handle);
    private static native long nativeGetMinLength(long handle);
}
