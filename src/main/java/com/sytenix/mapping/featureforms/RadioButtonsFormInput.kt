package com.sytenix.mapping.featureforms

import com.sytenix.data.CodedValue
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreRadioButtonsFormInput
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A radio buttons form input.
 */
public class RadioButtonsFormInput internal constructor(
    internal val coreRadioButtonsFormInput: CoreRadioButtonsFormInput
) : FormInput(coreRadioButtonsFormInput) {

    /**
     * The coded values that contain name/value pairs.
     */
    public val codedValues: List<CodedValue>
        get() = coreRadioButtonsFormInput.codedValues.convertToPublic()

    /**
     * The label of the "no value" option.
     */
    public val noValueLabel: String
        get() = coreRadioButtonsFormInput.noValueLabel

    /**
     * The visibility of the "no value" option.
     */
    public val noValueOption: FormInputNoValueOption
        get() = FormInputNoValueOption.Factory.convertToPublic(coreRadioButtonsFormInput.noValueOption)

    /**
     * Unlike the cached form elements, the constructor has no addToCache flag, and nothing here
     * registers the wrapper. Every property reads through to the core input on each access.
     */
    public object Factory : WrappingFactory<CoreRadioButtonsFormInput, RadioButtonsFormInput>(
        ::RadioButtonsFormInput
    )
}
