/*
 * Public sealed base of form inputs, each wrapping a core form input. Its factory picks the public
 * subclass from the core object's runtime class and delegates to that subclass's own factory.
 * Callers holding a core input therefore get the matching typed wrapper.
 */
package com.sytenix.mapping.featureforms

import com.sytenix.internal.jni.CoreBarcodeScannerFormInput
import com.sytenix.internal.jni.CoreComboBoxFormInput
import com.sytenix.internal.jni.CoreFormInput
import com.sytenix.internal.jni.CoreRadioButtonsFormInput
import com.sytenix.internal.jni.CoreTextAreaFormInput
import com.sytenix.internal.jni.CoreTextBoxFormInput
import com.sytenix.internal.jni.CoreUnsupportedFormInput
import com.sytenix.internal.wrapping.ArcGISFactory

/**
 * How a [FieldFormElement] takes its value: the kind of input and its limits.
 */
public sealed class FormInput(internal val coreFormInput: CoreFormInput) {

    /**
     * Converts a core form input to the public subclass of its type.
     */
    internal object Factory : ArcGISFactory<CoreFormInput, FormInput>() {
        /**
         * Checks run top to bottom and the first matching class wins; a null input or a core class
         * with no branch returns null, so a new core input class must be added here to be wrapped.
         */
        override fun convertToPublic(coreObject: CoreFormInput?): FormInput? = when (coreObject) {
            is CoreBarcodeScannerFormInput -> BarcodeScannerFormInput.Factory.convertToPublic(coreObject)
            is CoreComboBoxFormInput -> ComboBoxFormInput.Factory.convertToPublic(coreObject)
            is CoreRadioButtonsFormInput -> RadioButtonsFormInput.Factory.convertToPublic(coreObject)
            is CoreTextAreaFormInput -> TextAreaFormInput.Factory.convertToPublic(coreObject)
            is CoreTextBoxFormInput -> TextBoxFormInput.Factory.convertToPublic(coreObject)
            is CoreUnsupportedFormInput -> UnsupportedFormInput.Factory.convertToPublic(coreObject)
            else -> null
        }
    }
}
