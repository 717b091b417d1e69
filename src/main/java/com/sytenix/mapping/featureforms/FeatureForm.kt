package com.sytenix.mapping.featureforms

import com.sytenix.data.ArcGISFeature
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.coreextensions.convertToPublic
import com.sytenix.internal.jni.CoreFeatureForm
import com.sytenix.internal.jni.CoreFeatureFormValidationErrorsChangedCallbackListener
import com.sytenix.internal.jni.CoreTitleChangedCallbackListener
import com.sytenix.internal.wrapping.WrappingFactory

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import java.util.concurrent.CancellationException

/**
 * The form for editing a feature. The form is described by a [FeatureFormDefinition] and
 * contains a set of [FormElement]s.
 *
 * The title and the validation errors of the form are exposed as [StateFlow]s that are updated
 * whenever they change.
 *
 * Use [finishEditing] to apply edits and [discardEdits] to cancel them.
 */
public class FeatureForm internal constructor(internal val coreFeatureForm: CoreFeatureForm) {

    /**
     * Constructs a FeatureForm using the FeatureFormDefinition assigned to the layer.
     *
     * @param feature the feature to edit
     */
    public constructor(feature: ArcGISFeature) : this(
        CoreFeatureForm(
            feature.coreArcGISFeature
        )
    ) {
        // Stores the caller's feature so that the feature getter returns this same instance
        // instead of wrapping the core feature again.
        _feature = feature
    }

    /**
     * Constructs a FeatureForm with a specific FeatureFormDefinition.
     *
     * @param feature the feature to edit
     * @param definition the FeatureFormDefinition for setting up the FeatureForm
     */
    public constructor(feature: ArcGISFeature, definition: FeatureFormDefinition) : this(
        CoreFeatureForm(
            feature.coreArcGISFeature,
            definition.coreFeatureFormDefinition
        )
    ) {
        _feature = feature
        // Stores the caller's definition so that the definition getter returns this same instance
        // instead of converting the core definition.
        _definition = definition
    }

    /**
     * The default AttachmentsFormElement for the FeatureForm.
     */
    private var _defaultAttachmentsElement: AttachmentsFormElement? = null
    public val defaultAttachmentsElement: AttachmentsFormElement?
        get() = _defaultAttachmentsElement ?: run {
            val element = AttachmentsFormElement.Factory.convertToPublic(
                coreFeatureForm.defaultAttachmentsElement
            )
            _defaultAttachmentsElement = element
            element
        }

    /**
     * The feature being edited.
     */
    private var _feature: ArcGISFeature? = null
    public val feature: ArcGISFeature
        get() = _feature ?: run {
            // The !! makes a null core feature fail here with a NullPointerException rather than
            // return null from a non-null property.
            val feature = ArcGISFeature.Factory.convertToPublic(coreFeatureForm.feature)!!
            _feature = feature
            feature
        }


    /**
     * The feature form definition associated with this feature form.
     */
    private var _definition: FeatureFormDefinition? = null
    public val definition: FeatureFormDefinition
        get() = _definition ?: run {
            val definition = FeatureFormDefinition.Factory.convertToPublic(coreFeatureForm.definition)!!
            _definition = definition
            definition
        }

    /**
     * The description of the feature form.
     */
    public val description: String get() = coreFeatureForm.description

    /**
     * The elements forming this feature form.
     */
    public val elements: List<FormElement>
        get() = coreFeatureForm.elements.convertToPublic()

    /**
     * Seeded from the core at construction, so collectors get a current title before any change
     * callback fires.
     */
    private val _title: MutableStateFlow<String> = MutableStateFlow(coreFeatureForm.title)

    /**
     * Contains the title to be displayed on the FeatureForm. It is updated whenever the title
     * of the form changes.
     */
    public val title: StateFlow<String> = _title.asStateFlow()

    /**
     * Kept in a field so the listener stays referenced for as long as the form. Only the init
     * block uses it.
     */
    @Suppress("unused")
    private val titleChangedCallbackListener = CoreTitleChangedCallbackListener {
        _title.value = it
    }

    /**
     * The validation errors of the feature form. It is updated whenever the validation errors
     * change.
     */
    private val _validationErrors: MutableStateFlow<Map<String, List<Throwable>>> =
        MutableStateFlow(coreFeatureForm.validationErrors.convertToPublic())
    public val validationErrors: StateFlow<Map<String, List<Throwable>>> = _validationErrors.asStateFlow()

    @Suppress("unused")
    private val validationErrorsChangedCallbackListener =
        CoreFeatureFormValidationErrorsChangedCallbackListener { validationErrors ->
            _validationErrors.value = (validationErrors.convertToPublic())
        }

    /**
     * Whether field values are preserved when the fields are hidden in the form.
     */
    public val preserveFieldValuesWhenHidden: Boolean
        get() = coreFeatureForm.preserveFieldValuesWhenHidden

    /**
     * Property initializers and init blocks run in declaration order. This block must stay below
     * both listener fields, or it would register null listeners.
     */
    init {
        coreFeatureForm.setTitleChangedCallback(titleChangedCallbackListener)
        coreFeatureForm.setValidationErrorsChangedCallback(
            validationErrorsChangedCallbackListener
        )
    }

    /**
     * Cancels the current edit operation.
     *
     * Use [finishEditing] to apply edits.
     */
    public fun discardEdits(): Unit = coreFeatureForm.discardEdits()

    /**
     * Evaluates all the expressions in the feature form.
     *
     * @return a [Result] holding the list of evaluated form elements on success or the throwable
     * on failure
     */
    public suspend fun evaluateExpressions(): Result<List<FormElement>> {
        // Catch order matters here. Cancellation is rethrown so the calling coroutine is
        // cancelled, and any other error is returned as a failure.
        return try {
            Result.success(
                CoreTaskWrapper.Factory.convertToPublic(coreFeatureForm.evaluateExpressionsAsync())!!
                    .await { coreElement -> coreElement.convertToPublic() }
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    /**
     * Applies edits made to the form to the attributes of the feature.
     *
     * @return a [Result] type object. On completion, returns a value on success or the throwable on
     * failure
     */
    public suspend fun finishEditing(): Result<Unit> {
        return try {
            // The !! sits inside the try, so a null task becomes Result.failure instead of
            // escaping as an exception.
            CoreTaskWrapper.Factory.convertToPublic(coreFeatureForm.finishEditingAsync())!!
                .await()
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    internal object Factory : WrappingFactory<CoreFeatureForm, FeatureForm>(::FeatureForm)
}
