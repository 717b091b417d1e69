/*
 * Extends a native form input handle with native reads of its length limits. Both limits come back
 * as longs from calls on the current handle.
 */
package com.sytenix.internal.jni;

/**
 * Java wrapper of one native TextBoxFormInput handle.
 */
public class CoreTextBoxFormInput extends CoreFormInput {
    protected CoreTextBoxFormInput() {
    }

    /**
     * Returns null for a 0 handle. Otherwise any handle already on the fresh object is released
     * through CoreFormInput.nativeDestroy, and then the given one is taken over.
     */
    public static CoreTextBoxFormInput createCoreTextBoxFormInputFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreTextBoxFormInput instance = new CoreTextBoxFormInput();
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
