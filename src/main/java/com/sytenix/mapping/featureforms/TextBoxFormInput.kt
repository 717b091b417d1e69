package com.sytenix.mapping.featureforms

import com.sytenix.internal.jni.CoreTextBoxFormInput
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A text box form input, where the user can input a single line of text.
 */
public class TextBoxFormInput internal constructor(
    internal val coreTextBoxFormInput: CoreTextBoxFormInput
) : FormInput(coreTextBoxFormInput) {

    /**
     * The maximum length of text that can be input.
     */
    public val maxLength: Long
        get() = coreTextBoxFormInput.maxLength

    /**
     * The minimum length of the text that can be input.
     */
    public val minLength: Long
        get() = coreTextBoxFormInput.minLength

    /**
     * maxLength and minLength are read from the core input on each access; this wrapper holds no
     * copy.
     */
    public object Factory :
        WrappingFactory<CoreTextBoxFormInput, TextBoxFormInput>(::TextBoxFormInput)
}
