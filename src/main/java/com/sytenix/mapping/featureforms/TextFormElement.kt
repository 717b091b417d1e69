package com.sytenix.mapping.featureforms

import com.sytenix.internal.jni.CoreTextChangedCallbackListener
import com.sytenix.internal.jni.CoreTextFormElement
import com.sytenix.internal.wrapping.WrapperCachingFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * A form element that is rendered as text.
 */
public class TextFormElement internal constructor(
    internal val coreTextFormElement: CoreTextFormElement,
    addToCache: Boolean
) : FormElement(coreTextFormElement) {

    /**
     * Seeded from the core text so the flow holds a value before any change callback fires.
     */
    private val _text: MutableStateFlow<String> = MutableStateFlow(coreTextFormElement.text)

    /**
     * The text of the element.
     */
    public val text: StateFlow<String> = _text.asStateFlow()

    // Keeps the text flow in sync with changes reported by the core element.
    private val textChangedCallbackListener = CoreTextChangedCallbackListener { _text.value = it }

    /**
     * The format of the text of this form element.
     */
    public val format: FormTextFormat
        get() = FormTextFormat.Factory.convertToPublic(coreTextFormElement.format)

    init {
        if (addToCache) {
            Factory.cache(coreTextFormElement, this)
        }

        // This init block must stay below the listener declaration. Property initializers and init
        // blocks run in declaration order, so moving it higher would register a listener that is
        // still null.
        coreTextFormElement.setTextChangedCallback(textChangedCallbackListener)
    }

    public object Factory : WrapperCachingFactory<CoreTextFormElement, TextFormElement>(
        ::TextFormElement
    )
}
