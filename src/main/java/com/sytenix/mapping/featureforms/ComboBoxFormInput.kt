package com.sytenix.mapping.featureforms

import com.sytenix.data.CodedValue
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreComboBoxFormInput
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A form input object that defines how to render a combo-box in the form element.
 */
public class ComboBoxFormInput internal constructor(internal val coreComboBoxFormInput: CoreComboBoxFormInput) : FormInput(coreComboBoxFormInput) {

    /**
     * The list of coded values defined for a form element.
     */
    public val codedValues: List<CodedValue>
        get() = coreComboBoxFormInput.codedValues.convertToPublic()

    /**
     * The combo-box no value label.
     */
    public val noValueLabel: String
        get() = coreComboBoxFormInput.noValueLabel

    /**
     * The combo-box form input no value option.
     */
    public val noValueOption: FormInputNoValueOption
        get() = FormInputNoValueOption.Factory.convertToPublic(coreComboBoxFormInput.noValueOption)

    /**
     * Every getter reads the core input again on each access. codedValues converts the core
     * collection every time, and noValueOption is converted every time through
     * FormInputNoValueOption.Factory.
     */
    internal object Factory :
        WrappingFactory<CoreComboBoxFormInput, ComboBoxFormInput>(::ComboBoxFormInput)
}
