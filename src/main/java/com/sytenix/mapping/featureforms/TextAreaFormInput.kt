package com.sytenix.mapping.featureforms

import com.sytenix.internal.jni.CoreTextAreaFormInput
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A text area form input, where the user can input multiple lines of text.
 */
public class TextAreaFormInput internal constructor(
    internal val coreTextAreaFormInput: CoreTextAreaFormInput
) : FormInput(coreTextAreaFormInput) {

    /**
     * The maximum length of text that can be input.
     */
    public val maxLength: Long
        get() = coreTextAreaFormInput.maxLength

    /**
     * The minimum length of the text that can be input.
     */
    public val minLength: Long
        get() = coreTextAreaFormInput.minLength

    /**
     * maxLength and minLength are read from the core input on each access; this wrapper holds no
     * copy.
     */
    public object Factory : WrappingFactory<CoreTextAreaFormInput, TextAreaFormInput>(
        ::TextAreaFormInput
    )
}
