package com.sytenix.internal.jni;

/**
 * Callback handed to isEditableChanged.
 */
public interface CoreIsEditableChangedCallbackListener {
    void isEditableChanged(boolean isEditable);
}
