/*
 * Wraps a native popup element that lists fields, with an editable title and description and read
 * access to the fields, their labels and their formatted values. It is built either from an array
 * of fields or from an existing handle, and each accessor reads or writes the native object
 * directly.
 */
package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

/**
 * Java wrapper of one native FieldsPopupElement handle.
 */
public class CoreFieldsPopupElement extends CorePopupElement {
    protected CoreFieldsPopupElement() {
    }

    /**
     * Zero yields null; a nonzero handle left by the base constructor is destroyed through the
     * base class before being replaced.
     */
    public static CoreFieldsPopupElement createCoreFieldsPopupElementFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreFieldsPopupElement instance = new CoreFieldsPopupElement();
        if (instance.mHandle != 0) {
            CorePopupElement.nativeDestroy(instance.mHandle);
        }
        instance.mHandle = handle;
        return instance;
    }

    /**
     * A null array is passed to native code as handle 0.
     */
    public CoreFieldsPopupElement(CoreArray fields) {
        mHandle = nativeCreate((fields != null ? fields.getHandle() : 0));
    }

    /**
     * Text is decoded from UTF-8 bytes; a null array gives null.
     */
    public String getDescription() {
        byte[] bytes = nativeGetDescription(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setDescription(String value) {
        nativeSetDescription(getHandle(), value);
    }

    /**
     * Returns the fields as a vector wrapper, while the constructor takes an array.
     */
    public CoreVector getFields() {
        return CoreVector.createCoreVectorFromHandle(nativeGetFields(getHandle()));
    }

    public CoreArray getFormattedValues() {
        return CoreArray.createFromHandle(nativeGetFormattedValues(getHandle()));
    }

    public CoreArray getLabels() {
        return CoreArray.createFromHandle(nativeGetLabels(getHandle()));
    }

    public String getTitle() {
        byte[] bytes = nativeGetTitle(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setTitle(String value) {
        nativeSetTitle(getHandle(), value);
    }

    private static native long nativeCreate(long fields);
    private static native byte[] nativeGetDescription(long handle);
    private static native void nativeSetDescription(long handle, String value);
    private static native long nativeGetFields(long handle);
    private static native long nativeGetFormattedValues(long handle);
    private static native long nativeGetLabels(long handle);
    private static native byte[] nativeGetTitle(long handle);
    private static native void nativeSetTitle(long handle, String value);
}
