/*
 * Extends the form element wrapper for an attachments element. It reads whether the element is
 * editable, its keyword, its attachments and its input, adds and deletes attachments, and starts
 * an asynchronous fetch returned as a CoreTask. An editable-state listener can be registered;
 * native code reports changes through onIsEditableChanged, which forwards them to the listener
 * while it is still reachable. dispose removes that registration before the superclass dispose
 * runs.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

/**
 * Java wrapper of one native AttachmentsFormElement handle.
 */
public class CoreAttachmentsFormElement extends CoreFormElement {
    protected CoreAttachmentsFormElement() {
    }

    public static CoreAttachmentsFormElement createCoreAttachmentsFormElementFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreAttachmentsFormElement instance = new CoreAttachmentsFormElement();
        // Releases any handle the superclass constructor may have set, so only the handle passed
        // in is kept.
        if (instance.mHandle != 0) {
            CoreFormElement.nativeDestroy(instance.mHandle);
        }
        instance.mHandle = handle;
        return instance;
    }

    public boolean isEditable() {
        return nativeGetIsEditable(getHandle());
    }

    public String getKeyword() {
        byte[] bytes = nativeGetKeyword(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public CoreArray getAttachments() {
        // The returned CoreArray owns the handle that native code gives back, so it is disposed
        // separately from this element. A handle of 0 gives null.
        return CoreArray.createFromHandle(nativeGetAttachments(getHandle()));
    }

    public CoreFormAttachment addAttachment(String name, String contentType, byte[] data) {
        // name and contentType go to native code as Java strings, unlike the getters, which decode
        // UTF-8 bytes. A result of 0 gives null.
        return CoreFormAttachment.createCoreFormAttachmentFromHandle(nativeAddAttachment(getHandle(), name, contentType, data));
    }

    public void deleteAttachment(CoreFormAttachment attachment) {
        nativeDeleteAttachment(getHandle(), (attachment != null ? attachment.getHandle() : 0));
    }

    public CoreTask fetchAttachmentsAsync() {
        return CoreTask.createCoreTaskFromHandle(nativeFetchAttachmentsAsync(getHandle()));
    }

    public CoreAttachmentsFormInput getInput() {
        // createFromHandle picks the wrapper class from the input's native object type.
        return CoreAttachmentsFormInput.createFromHandle(nativeGetInput(getHandle()));
    }

    private long mIsEditableChangedCallbackHandle;
    /**
     * Held weakly, so registering does not keep the listener reachable.
     */
    private WeakReference<CoreIsEditableChangedCallbackListener> mIsEditableChangedCallbackListener;

    public void setIsEditableChangedCallback(CoreIsEditableChangedCallbackListener listener) {
        // Unregisters the previous native callback before installing a new one, so at most one is
        // live at a time. A null listener only unregisters.
        disposeIsEditableChangedCallback();
        if (listener != null) {
            mIsEditableChangedCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mIsEditableChangedCallbackHandle = nativeSetIsEditableChangedCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeIsEditableChangedCallback() {
        if (mIsEditableChangedCallbackHandle != 0) {
            nativeDestroyAttachmentsFormElementIsEditableChangedCallback(getHandle(), mIsEditableChangedCallbackHandle);
            mIsEditableChangedCallbackHandle = 0;
            mIsEditableChangedCallbackListener = null;
        }
    }

    public void onIsEditableChanged(boolean isEditable) {
        CoreIsEditableChangedCallbackListener listener = mIsEditableChangedCallbackListener != null ? mIsEditableChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.isEditableChanged(isEditable);
        }
    }

    @Override
    public void dispose() {
        // Unregistering passes getHandle to native code, so it runs before super.dispose. On a
        // repeated call the callback handle is already 0, so this step is skipped.
        disposeIsEditableChangedCallback();
        super.dispose();
    }

    private static native boolean nativeGetIsEditable(long handle);
    private static native byte[] nativeGetKeyword(long handle);
    private static native long nativeGetAttachments(long handle);
    private static native long nativeAddAttachment(long handle, String name, String contentType, byte[] data);
    private static native void nativeDeleteAttachment(long handle, long attachment);
    private static native long nativeFetchAttachmentsAsync(long handle);
    private static native long nativeGetInput(long handle);
    private static native long nativeSetIsEditableChangedCallback(long handle, long weakGlobalReferenceHelper);
    private static native void nativeDestroyAttachmentsFormElementIsEditableChangedCallback(long handle, long callbackHandle);
}
