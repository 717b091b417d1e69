/*
 * Wraps a native form element bound to one field and exposes its state: value, formatted value,
 * hint, domain, input, type, validation errors, and editable and required flags. Java code can
 * attach one listener per event kind to follow changes to editability, requiredness, value and
 * validation errors. Each registration holds its listener only through a WeakReference, uses one
 * weak global reference helper created on first need, and keeps the native registration handle it
 * gets back. dispose unregisters all four kinds before the base class releases the helper and the
 * native object.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

/**
 * Java wrapper of one native FieldFormElement handle.
 */
public class CoreFieldFormElement extends CoreFormElement {
    protected CoreFieldFormElement() {
    }

    /**
     * Zero yields null. A nonzero handle left by the base constructor is destroyed through the
     * base class before being replaced, so only the given handle is owned.
     */
    public static CoreFieldFormElement createCoreFieldFormElementFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreFieldFormElement instance = new CoreFieldFormElement();
        if (instance.mHandle != 0) {
            CoreFormElement.nativeDestroy(instance.mHandle);
        }
        instance.mHandle = handle;
        return instance;
    }

    public CoreDomain getDomain() {
        return CoreDomain.createFromHandle(nativeGetDomain(getHandle()));
    }

    public String getFieldName() {
        byte[] bytes = nativeGetFieldName(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public CoreFieldType getFieldType() {
        return CoreFieldType.fromValue(nativeGetFieldType(getHandle()));
    }

    public String getFormattedValue() {
        byte[] bytes = nativeGetFormattedValue(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public boolean getHasValueExpression() {
        return nativeGetHasValueExpression(getHandle());
    }

    public String getHint() {
        byte[] bytes = nativeGetHint(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public CoreFormInput getInput() {
        return CoreFormInput.createFromHandle(nativeGetInput(getHandle()));
    }

    public boolean isEditable() {
        return nativeGetIsEditable(getHandle());
    }

    public boolean isRequired() {
        return nativeGetIsRequired(getHandle());
    }

    public CoreArray getValidationErrors() {
        return CoreArray.createFromHandle(nativeGetValidationErrors(getHandle()));
    }

    public CoreElement getValue() {
        return CoreElement.createCoreElementFromHandle(nativeGetValue(getHandle()));
    }

    public void updateValue(CoreElement value) {
        // A null value is passed to native code as handle 0.
        nativeUpdateValue(getHandle(), (value != null ? value.getHandle() : 0));
    }

    /**
     * Native registration handle for the editable-changed callback; zero means none is registered.
     */
    private long mIsEditableChangedCallbackHandle;
    /**
     * Held weakly, so the caller must keep its own strong reference; once the listener is
     * collected, events are dropped without notice.
     */
    private WeakReference<CoreIsEditableChangedCallbackListener> mIsEditableChangedCallbackListener;

    /**
     * Removes any earlier registration first, so at most one is live, and passing null only
     * unregisters. The helper is created once and reused by all four callback kinds, then handed
     * to native code with the element handle.
     */
    public void setIsEditableChangedCallback(CoreIsEditableChangedCallbackListener listener) {
        disposeIsEditableChangedCallback();
        if (listener != null) {
            mIsEditableChangedCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mIsEditableChangedCallbackHandle = nativeSetIsEditableChangedCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    /**
     * Does nothing when no callback is registered; clears the listener along with the handle so a
     * stale listener is never called.
     */
    private void disposeIsEditableChangedCallback() {
        if (mIsEditableChangedCallbackHandle != 0) {
            nativeDestroyFieldFormElementIsEditableChangedCallback(getHandle(), mIsEditableChangedCallbackHandle);
            mIsEditableChangedCallbackHandle = 0;
            mIsEditableChangedCallbackListener = null;
        }
    }

    public void onIsEditableChanged(boolean isEditable) {
        // Reads the weak reference once into a local, so the null check and the call see the same
        // object.
        CoreIsEditableChangedCallbackListener listener = mIsEditableChangedCallbackListener != null ? mIsEditableChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.isEditableChanged(isEditable);
        }
    }

    private long mIsRequiredChangedCallbackHandle;
    private WeakReference<CoreIsRequiredChangedCallbackListener> mIsRequiredChangedCallbackListener;

    /**
     * Same replace-then-register steps as the editable callback, with its own registration handle
     * but the shared helper.
     */
    public void setIsRequiredChangedCallback(CoreIsRequiredChangedCallbackListener listener) {
        disposeIsRequiredChangedCallback();
        if (listener != null) {
            mIsRequiredChangedCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mIsRequiredChangedCallbackHandle = nativeSetIsRequiredChangedCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeIsRequiredChangedCallback() {
        if (mIsRequiredChangedCallbackHandle != 0) {
            nativeDestroyFieldFormElementIsRequiredChangedCallback(getHandle(), mIsRequiredChangedCallbackHandle);
            mIsRequiredChangedCallbackHandle = 0;
            mIsRequiredChangedCallbackListener = null;
        }
    }

    /**
     * Delivers the flag only if the listener is still reachable; otherwise the event is dropped.
     */
    public void onIsRequiredChanged(boolean isRequired) {
        CoreIsRequiredChangedCallbackListener listener = mIsRequiredChangedCallbackListener != null ? mIsRequiredChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.isRequiredChanged(isRequired);
        }
    }

    private long mValueChangedCallbackHandle;
    private WeakReference<CoreValueChangedCallbackListener> mValueChangedCallbackListener;

    /**
     * Value-change registration, handled like the two flag callbacks.
     */
    public void setValueChangedCallback(CoreValueChangedCallbackListener listener) {
        disposeValueChangedCallback();
        if (listener != null) {
            mValueChangedCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mValueChangedCallbackHandle = nativeSetValueChangedCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeValueChangedCallback() {
        if (mValueChangedCallbackHandle != 0) {
            nativeDestroyFieldFormElementValueChangedCallback(getHandle(), mValueChangedCallbackHandle);
            mValueChangedCallbackHandle = 0;
            mValueChangedCallbackListener = null;
        }
    }

    /**
     * The value arrives as a raw native handle and is wrapped through the element factory, so the
     * listener gets a Java object rather than a handle.
     */
    public void onValueChanged(long value) {
        CoreValueChangedCallbackListener listener = mValueChangedCallbackListener != null ? mValueChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.valueChanged(CoreElement.createCoreElementFromHandle(value));
        }
    }

    private long mValidationErrorsChangedCallbackHandle;
    private WeakReference<CoreFieldFormElementValidationErrorsChangedCallbackListener> mValidationErrorsChangedCallbackListener;

    /**
     * Validation-errors registration, kept the same way with its own handle and weak listener.
     */
    public void setValidationErrorsChangedCallback(CoreFieldFormElementValidationErrorsChangedCallbackListener listener) {
        disposeValidationErrorsChangedCallback();
        if (listener != null) {
            mValidationErrorsChangedCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mValidationErrorsChangedCallbackHandle = nativeSetValidationErrorsChangedCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeValidationErrorsChangedCallback() {
        if (mValidationErrorsChangedCallbackHandle != 0) {
            nativeDestroyFieldFormElementValidationErrorsChangedCallback(getHandle(), mValidationErrorsChangedCallbackHandle);
            mValidationErrorsChangedCallbackHandle = 0;
            mValidationErrorsChangedCallbackListener = null;
        }
    }

    public void onValidationErrorsChanged(long validationErrors) {
        CoreFieldFormElementValidationErrorsChangedCallbackListener listener = mValidationErrorsChangedCallbackListener != null ? mValidationErrorsChangedCallbackListener.get() : null;
        if (listener != null) {
            // Wraps the raw array handle with the array factory before handing it to the listener.
            listener.validationErrorsChanged(CoreArray.createFromHandle(validationErrors));
        }
    }

    /**
     * Order matters: each unregister call passes getHandle(), and super.dispose zeroes that handle
     * and destroys the helper the registrations point at, so the callbacks must be removed first.
     * A second dispose finds every registration handle zero and the base flag set, so nothing is
     * released twice.
     */
    @Override
    public void dispose() {
        disposeIsEditableChangedCallback();
        disposeIsRequiredChangedCallback();
        disposeValueChangedCallback();
        disposeValidationErrorsChangedCallback();
        super.dispose();
    }

    private static native long nativeGetDomain(long handle);
    private static native byte[] nativeGetFieldName(long handle);
    private static native int nativeGetFieldType(long handle);
    private static native byte[] nativeGetFormattedValue(long handle);
    private static native boolean nativeGetHasValueExpression(long handle);
    private static native byte[] nativeGetHint(long handle);
    private static native long nativeGetInput(long handle);
    private static native boolean nativeGetIsEditable(long handle);
    private static native boolean nativeGetIsRequired(long handle);
    private static native long nativeGetValidationErrors(long handle);
    private static native long nativeGetValue(long handle);
    private static native void nativeUpdateValue(long handle, long value);
    private static native long nativeSetIsEditableChangedCallback(long handle, long weakGlobalReferenceHelper);
    private static native void nativeDestroyFieldFormElementIsEditableChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetIsRequiredChangedCallback(long handle, long weakGlobalReferenceHelper);
    private static native void nativeDestroyFieldFormElementIsRequiredChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetValueChangedCallback(long handle, long weakGlobalReferenceHelper);
    private static native void nativeDestroyFieldFormElementValueChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetValidationErrorsChangedCallback(long handle, long weakGlobalReferenceHelper);
    private static native void nativeDestroyFieldFormElementValidationErrorsChangedCallback(long handle, long callbackHandle);
}
