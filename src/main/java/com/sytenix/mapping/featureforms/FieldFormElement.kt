package com.sytenix.mapping.featureforms

import com.sytenix.data.Domain
import com.sytenix.data.FieldType
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.coreextensions.convertToPublic
import com.sytenix.internal.coreextensions.coreElement
import com.sytenix.internal.jni.CoreFieldFormElement
import com.sytenix.internal.jni.CoreFieldFormElementValidationErrorsChangedCallbackListener
import com.sytenix.internal.jni.CoreIsEditableChangedCallbackListener
import com.sytenix.internal.jni.CoreIsRequiredChangedCallbackListener
import com.sytenix.internal.jni.CoreValueChangedCallbackListener
import com.sytenix.internal.wrapping.WrapperCachingFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * A field element in a feature form.
 *
 * @property domain The [Domain] of the field form element. Returns null if the field has no domain.
 * @property fieldName The name of the field form element.
 * @property fieldType The [FieldType] of the field form element.
 * @property formattedValue The formatted value of the field form element, to be used in a [TextBox][TextBoxInput].
 * When the field form element has a domain, the formatted value is the associated name of the coded value.
 * When the field form element is a date with a valueFormat, the formatted value is the associated date string
 * based on the date format.
 * @property hasValueExpression Whether the field form element has a [ValueExpression] defined, which
 * computes the field form element's value based on its dependent elements. A field with a value-expression
 * usually has its check-box input set to readonly, as the value is controlled by the value-expression and
 * is not user-editable.
 * @property hint The hint description of the [FieldFormElement].
 * @property input The [FormInput] of the field form element.
 * @property isEditable Whether the field form element is editable. The field form element is editable if
 *- It is editable in the dataset and the associated table permits editing.
 *- A value expression is set but not assigned a value.
 *- The element is not editable (based on a value expression) under the current feature edit context.
 *
 * @property isRequired Whether the field form element is required. If a non-nullable field form element has
 * no value and no default value, the field is required. The value of the field form element is required
 * to commit a feature edit. If the element has a value-expression defined, it is not required when
 * that value-expression yields a NULL value.
 * @property value The value of the field form element.
 * @property validationErrors The list of [ValidationErrors][ValidationError] on the field form element.
 */
public class FieldFormElement internal constructor(coreFieldFormElement: CoreFieldFormElement, addToCache: Boolean) :
    FormElement(coreFieldFormElement) {

    internal val coreFieldFormElement: CoreFieldFormElement = coreFieldFormElement

    /**
     * Seeded from the core element's current state. The listener registered in init keeps it in
     * step after that.
     */
    private val _isEditable = MutableStateFlow(coreFieldFormElement.isEditable)

    /**
     * Whether the field form element is editable. The field form element is editable if:
     *
     *- It is editable in the dataset and the associated table permits editing.
     *- A value-expression is set but not assigned a value.
     *- It is not editable (based on a value-expression) under the current feature-edit-context.
     */
    public val isEditable: StateFlow<Boolean> = _isEditable.asStateFlow()

    /**
     * Held as a property so this same listener instance stays reachable for as long as the element
     * exists.
     */
    private val isEditableChangedCallbackListener = CoreIsEditableChangedCallbackListener { isEditable ->
        _isEditable.value = isEditable
    }

    private val _isRequired = MutableStateFlow(coreFieldFormElement.isRequired)

    /**
     * Whether the field form element is required. If a non-nullable field form element has
     * no value and no default value, the field is required. The value of the field form element is required
     * to commit a feature edit. If the element has a value-expression defined, it is not required when
     * that value-expression yields a NULL value.
     */
    public val isRequired: StateFlow<Boolean> = _isRequired.asStateFlow()

    private val isRequiredChangedCallbackListener = CoreIsRequiredChangedCallbackListener { isRequired ->
        _isRequired.value = isRequired
    }

    /**
     * A null core value stays null and is not converted.
     */
    private val _value = MutableStateFlow(coreFieldFormElement.value?.convertToPublic<Any?>())

    /**
     * The value of the field form element.
     */
    public val value: StateFlow<Any?> = _value.asStateFlow()

    private val valueChangedCallbackListener =
        CoreValueChangedCallbackListener {
            // A null value reported by the core clears the public value to null.
            val value = it?.convertToPublic<Any?>()
            _value.value = value
        }

    /**
     * The list of [ValidationErrors][ValidationError] on this form element.
     */
    private val _validationErrors =
        MutableStateFlow<List<ValidationError>>(coreFieldFormElement.validationErrors.convertToPublic())
    /**
     * Each change replaces the whole list rather than merging into the previous one.
     */
    public val validationErrors: StateFlow<List<ValidationError>> = _validationErrors.asStateFlow()

    private val validationErrorsChangedCallbackListener =
        CoreFieldFormElementValidationErrorsChangedCallbackListener { validationErrors ->
            _validationErrors.value = validationErrors.convertToPublic()
        }

    /**
     * Filled on the first read of domain. A null conversion result is not cached, so a field
     * without a domain queries the core again on every read.
     */
    private var _domain: Domain? = null

    /**
     * The [Domain] of the field form element. Returns null if the field has no domain.
     *
     * This is a public-only property.
     */
    public val domain: Domain?
        get() {
            return _domain ?: Domain.Factory.convertToPublic(coreFieldFormElement.domain).also { _domain = it }
        }

    /**
     * The name of the field form element.
     *
     * @open_class_only
     */
    public val fieldName: String
        get() = coreFieldFormElement.fieldName

    /**
     * The [FieldType] of the field form element.
     *
     * @open_class_only
     */
    public val fieldType: FieldType
        get() = FieldType.Factory.convertToPublic(coreFieldFormElement.fieldType)

    /**
     * The formatted value of the field form element, to be used in a [TextBox][TextBoxInput].
     *
     * When the field form element has a domain, the formatted value is the associated name of the coded value.
     * When the field form element is a date with a valueFormat, the formatted value is the associated date string
     * based on the date format.
     *
     * @open_class_only
     */
    public val formattedValue: String
        get() = coreFieldFormElement.formattedValue

    /**
     * Whether the field form element has a [ValueExpression] defined, which computes the field form element's value
     * based on its dependent elements.
     *
     * A field with a value-expression usually has its check-box input set to readonly, as the value is controlled
     * by the value-expression and is not user-editable.
     *
     * @open_class_only
     */
    public val hasValueExpression: Boolean
        get() = coreFieldFormElement.hasValueExpression

    public val hint: String
        get() = coreFieldFormElement.hint

    /**
     * Filled on the first read of input. A null conversion result throws NullPointerException from
     * the !! rather than being cached.
     */
    private var _input: FormInput? = null

    /**
     * The [FormInput] of the field form element.
     *
     * @open_class_only
     */
    public val input: FormInput
        get() = _input ?: FormInput.Factory.convertToPublic(coreFieldFormElement.input)!!.also { _input = it }

    /**
     * Update the value of the field form element.
     *
     * @param value The new value of the field form element. Pass in null to clear the value.
     *
     * @open_class_only
     */
    public fun updateValue(value: Any?) {
        // Passing null sends null to the core, which clears the value.
        coreFieldFormElement.updateValue(value?.coreElement)
    }

    /**
     * A factory that allows us to create [FieldFormElement] from a [CoreFieldFormElement]
     * and manage its cache.
     */
    internal object Factory : WrapperCachingFactory<CoreFieldFormElement, FieldFormElement>(
        ::FieldFormElement
    )

    /**
     * This block must stay after the listener properties. Kotlin runs initializers in declaration
     * order, so listeners declared below it would still be null when registered here.
     */
    init {
        /**
         * Caching lets the factory map this core element to this wrapper. It is skipped when
         * addToCache is false.
         */
        if (addToCache) {
            Factory.cache(coreFieldFormElement, this)
        }
        /**
         * Callbacks are registered only after every flow holds its initial value, so each reported
         * change overwrites an existing snapshot.
         */
        coreFieldFormElement.setIsEditableChangedCallback(isEditableChangedCallbackListener)
        coreFieldFormElement.setIsRequiredChangedCallback(isRequiredChangedCallbackListener)
        coreFieldFormElement.setValueChangedCallback(valueChangedCallbackListener)
        coreFieldFormElement.setValidationErrorsChangedCallback(validationErrorsChangedCallbackListener)
    }
}
