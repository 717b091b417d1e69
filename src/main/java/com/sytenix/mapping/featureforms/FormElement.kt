package com.sytenix.mapping.featureforms

import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.jni.CoreFormElement
import com.sytenix.internal.jni.CoreIsVisibleChangedCallbackListener
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * An element of a feature form.
 */
public sealed class FormElement(
    internal val coreFormElement: CoreFormElement,
) {
    // cache unsupported and unknown json, so that the same map instance is returned whenever referenced
    private var _unsupportedJson: MutableDictionaryImpl<String, Any>? = null
    private var _unknownJson: MutableDictionaryImpl<String, Any>? = null

    /**
     * Seeded from the core element so the flow is correct before the first visibility callback
     * arrives. StateFlow skips repeated equal values.
     */
    private val _isVisible: MutableStateFlow<Boolean> = MutableStateFlow(coreFormElement.getIsVisible())

    /**
     * Indicates whether the element is currently visible. The value is updated when the
     * underlying element's visibility changes.
     */
    public val isVisible: StateFlow<Boolean> = _isVisible.asStateFlow()

    /**
     * The description of the element.
     */
    public val description: String
        get() = coreFormElement.getDescription()

    /**
     * Additional information in JSON format about the element the current SDK does not read.
     */
    public val unknownJson: Map<String, Any>
        get() = _unknownJson ?: MutableDictionaryImpl<String, Any>(coreFormElement.getUnknownJSON()).also {
            _unknownJson = it
        }

    /**
     * Additional information in JSON format (unsupportedJSON) that was read but not utilized by the current SDK.
     */
    public val unsupportedJson: Map<String, Any>
        get() = _unsupportedJson ?: MutableDictionaryImpl<String, Any>(coreFormElement.getUnsupportedJSON()).also {
            _unsupportedJson = it
        }

    /**
     * The label of the element.
     */
    public val label: String
        get() = coreFormElement.getLabel()

    private val isVisibleChangedCallbackListener = CoreIsVisibleChangedCallbackListener { isVisible ->
        _isVisible.value = isVisible
    }

    internal object Factory : FormElementFactory()

    init {
        /**
         * Initializers run in declaration order, so the listener declared above already exists
         * here. Moving this block above it would register null.
         */
        coreFormElement.setIsVisibleChangedCallback(isVisibleChangedCallbackListener)
    }

    internal val objectType: FormElementType
        get() = FormElementType.Factory.convertToPublic(coreFormElement.getObjectType())

    override fun equals(other: Any?): Boolean {
        return when (other) {
            is FormElement -> {
                // Equality follows the wrapped core element, so two wrappers of the same element
                // compare equal.
                return coreFormElement.equals(other.coreFormElement)
            }
            else -> false
        }
    }

    override fun hashCode(): Int {
        // Uses the same core element as equals, keeping equal wrappers' hash codes equal. The core
        // hash is narrowed to Int, dropping its high bits.
        return coreFormElement.hash().toInt()
    }
}
