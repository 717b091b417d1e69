/*
 * Receives dictionaries from CoreFeatureForm.onValidationErrorsChanged, which does not dispose
 * them afterwards.
 */
package com.sytenix.internal.jni;

public interface CoreFeatureFormValidationErrorsChangedCallbackListener {
	void validationErrorsChanged(CoreDictionary validationErrors);
}
