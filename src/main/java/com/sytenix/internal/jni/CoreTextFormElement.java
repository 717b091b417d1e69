/*
 * Adds reading of text and format, plus a text-changed notification, to a native form element.
 * Text arrives from native code as UTF-8 bytes and is decoded here, with null staying null.
 * Registering a listener creates a native helper for this object on first use, along with a native
 * callback handle. onTextChanged forwards the decoded text to the listener while it is still
 * reachable. dispose unregisters the callback before the base class disposes the element.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

/**
 * Java wrapper of one native TextFormElement handle.
 */
public class CoreTextFormElement extends CoreFormElement {
    protected CoreTextFormElement() {
    }

    public static CoreTextFormElement createCoreTextFormElementFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreTextFormElement instance = new CoreTextFormElement();
        if (instance.mHandle != 0) {
            CoreFormElement.nativeDestroy(instance.mHandle);
        }
        instance.mHandle = handle;
        return instance;
    }

    public CoreFormTextFormat getFormat() {
        return CoreFormTextFormat.fromValue(nativeGetFormat(getHandle()));
    }

    public String getText() {
        byte[] bytes = nativeGetText(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    private long mTextChangedCallbackHandle;
    /**
     * The listener is held weakly. If the caller keeps no other reference to it, it can be
     * collected, and later notifications are dropped without error.
     */
    private WeakReference<CoreTextChangedCallbackListener> mTextChangedCallbackListener;

    /**
     * Any earlier registration is removed first, so at most one native callback exists at a time.
     * Passing null only clears the current one. The helper is created once and reused for later
     * registrations.
     */
    public void setTextChangedCallback(CoreTextChangedCallbackListener listener) {
        disposeTextChangedCallback();
        if (listener != null) {
            mTextChangedCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mTextChangedCallbackHandle = nativeSetTextChangedCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeTextChangedCallback() {
        if (mTextChangedCallbackHandle != 0) {
            nativeDestroyTextFormElementTextChangedCallback(getHandle(), mTextChangedCallbackHandle);
            mTextChangedCallbackHandle = 0;
            mTextChangedCallbackListener = null;
        }
    }

    /**
     * Decodes the bytes as UTF-8 and calls the listener only if the weak reference still resolves.
     * Null bytes arrive as a null string.
     */
    public void onTextChanged(byte[] text) {
        CoreTextChangedCallbackListener listener = mTextChangedCallbackListener != null ? mTextChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.textChanged(text != null ? new String(text, StandardCharsets.UTF_8) : null);
        }
    }

    /**
     * The native callback is removed first, using this element's current handle, and only then
     * does the base disposal run.
     */
    @Override
    public void dispose() {
        disposeTextChangedCallback();
        super.dispose();
    }

    private static native int nativeGetFormat(long handle);
    private static native byte[] nativeGetText(long handle);
    private static native long nativeSetTextChangedCallback(long handle, long weakGlobalReferenceHelper);
    private static native void nativeDestroyTextFormElementTextChangedCallback(long handle, long callbackHandle);
}
