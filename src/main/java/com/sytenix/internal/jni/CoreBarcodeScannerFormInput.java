/*
 * Adds minimum and maximum length queries on top of the shared form-input handle that it inherits.
 */
package com.sytenix.internal.jni;

/**
 * Java wrapper of one native BarcodeScannerFormInput handle.
 */
public class CoreBarcodeScannerFormInput extends CoreFormInput {
    protected CoreBarcodeScannerFormInput() {
    }

    public static CoreBarcodeScannerFormInput createCoreBarcodeScannerFormInputFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreBarcodeScannerFormInput instance = new CoreBarcodeScannerFormInput();
        // If the freshly built instance already holds a native object, that object is destroyed
        // before the adopted handle replaces it, so it is not left orphaned.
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
