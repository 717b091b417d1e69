package com.sytenix.mapping.featureforms

import com.sytenix.internal.jni.CoreFormInputType

/**
 * The input type for a [FormInput].
 */
sealed class FormInputType(internal val coreFormInputType: CoreFormInputType) {
    /**
     * The input will be rendered as a barcode scanner input.
     */
    object BarcodeScannerFormInput : FormInputType(CoreFormInputType.BARCODESCANNERFORMINPUT)

    /**
     * The input will be rendered as a dropdown combo box input.
     */
    object ComboBoxFormInput : FormInputType(CoreFormInputType.COMBOBOXFORMINPUT)

    /**
     * The input will be rendered as a date/time picker form input.
     */
    object DateTimePickerFormInput : FormInputType(CoreFormInputType.DATETIMEPICKERFORMINPUT)

    /**
     * The input will be rendered as a radio button form input.
     */
    object RadioButtonsFormInput : FormInputType(CoreFormInputType.RADIOBUTTONSFORMINPUT)

    /**
     * The input will be rendered as a switch form input.
     */
    object SwitchFormInput : FormInputType(CoreFormInputType.SWITCHFORMINPUT)

    /**
     * The input will be rendered as a text area form input.
     */
    object TextAreaFormInput : FormInputType(CoreFormInputType.TEXTAREAFORMINPUT)

    /**
     * The input will be rendered as a text box form input.
     */
    object TextBoxFormInput : FormInputType(CoreFormInputType.TEXTBOXFORMINPUT)

    /**
     * The input is not currently supported.
     */
    object UnsupportedFormInput : FormInputType(CoreFormInputType.UNSUPPORTEDFORMINPUT)

    /**
     * Maps each core input type to the matching singleton object, so callers can compare results
     * by identity.
     */
    object Factory {
        fun convertToPublic(coreFormInputType: CoreFormInputType): FormInputType =
            when (coreFormInputType) {
                CoreFormInputType.BARCODESCANNERFORMINPUT -> BarcodeScannerFormInput
                CoreFormInputType.COMBOBOXFORMINPUT -> ComboBoxFormInput
                CoreFormInputType.DATETIMEPICKERFORMINPUT -> DateTimePickerFormInput
                CoreFormInputType.RADIOBUTTONSFORMINPUT -> RadioButtonsFormInput
                CoreFormInputType.SWITCHFORMINPUT -> SwitchFormInput
                CoreFormInputType.TEXTAREAFORMINPUT -> TextAreaFormInput
                CoreFormInputType.TEXTBOXFORMINPUT -> TextBoxFormInput
                CoreFormInputType.UNSUPPORTEDFORMINPUT -> UnsupportedFormInput
                else -> throw IllegalArgumentException("Could not convert internal CoreFormInputType enum value to public type.")

            }
    }
}
