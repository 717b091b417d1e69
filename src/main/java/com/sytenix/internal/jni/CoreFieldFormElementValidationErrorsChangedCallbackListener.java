/*
 * Receives the array a field form element delivers when its validation errors change.
 */
package com.sytenix.internal.jni;

/**
 * Callback handed to validationErrorsChanged.
 */
public interface CoreFieldFormElementValidationErrorsChangedCallbackListener {
    void validationErrorsChanged(CoreArray validationErrors);
}
