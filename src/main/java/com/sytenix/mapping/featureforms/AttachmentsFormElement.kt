package com.sytenix.mapping.featureforms

import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreAttachmentsFormElement
import com.sytenix.internal.jni.CoreIsEditableChangedCallbackListener
import com.sytenix.internal.wrapping.WrapperCachingFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.concurrent.CancellationException

/**
 * Represents the attachments form element.
 */
public class AttachmentsFormElement internal constructor(
    internal val coreAttachmentsFormElement: CoreAttachmentsFormElement,
    addToCache: Boolean
) : FormElement(coreAttachmentsFormElement) {

    /**
     * Created on the first read of input and reused after that.
     */
    private lateinit var _input: AttachmentsFormInput

    /**
     * Indicates whether the attachment form element is editable or not.
     */
    private val _isEditable = MutableStateFlow(coreAttachmentsFormElement.isEditable)
    /**
     * This is a read-only view. The value starts from the core element's editability, and after
     * that only the core callback changes it.
     */
    public val isEditable: StateFlow<Boolean> = _isEditable.asStateFlow()

    // Pushes editability changes reported by the core element into the state flow.
    private val isEditableChangedCallbackListener: CoreIsEditableChangedCallbackListener =
        CoreIsEditableChangedCallbackListener { editable ->
            _isEditable.value = editable
        }

    /**
     * Property initializers run before this block in declaration order, so both the state flow and
     * the listener exist before the callback is registered.
     */
    init {
        if (addToCache) {
            // When addToCache is false, this wrapper is not put in the factory cache for its core
            // element.
            Factory.cache(coreAttachmentsFormElement, this)
        }

        coreAttachmentsFormElement.setIsEditableChangedCallback(isEditableChangedCallbackListener)
    }

    /**
     * A keyword used to associate the attachment to a specific attachment category.
     */
    public val keyword: String
        get() = coreAttachmentsFormElement.keyword

    /**
     * Adds an attachment to this form element.
     *
     * @param name attachment file name.
     * @param contentType The contentType associated to the attachment.
     * @param data The attachment binary array data.
     * @return a new attachment that has been added to this form element
     * @throws IllegalArgumentException if the size of [data] is zero
     */
    public fun addAttachment(name: String, contentType: String, data: ByteArray): FormAttachment {
        // Empty data is rejected before the core element is called and raises
        // IllegalArgumentException.
        require(data.size != 0) { "Data byte array must not be empty." }
        // If the conversion returns null, a NullPointerException is thrown instead of returning
        // null.
        return FormAttachment.Factory.convertToPublic(
            coreAttachmentsFormElement.addAttachment(
                name,
                contentType,
                data,
            )
        )!!
    }

    /**
     * Adds an attachment to this form element.
     *
     * @param name attachment file name.
     * @param contentType The contentType associated to the attachment.
     * @param data The attachment binary array data.
     * @return a new attachment that has been added to this form element or `null` if the
     * attachment couldn't be added
     */
    public fun addAttachmentOrNull(
        name: String,
        contentType: String,
        data: ByteArray
    ): FormAttachment? =
        runCatching {
            // An empty array, a null conversion or any exception from the core call makes this
            // return null.
            require(data.size != 0)
            FormAttachment.Factory.convertToPublic(
                coreAttachmentsFormElement.addAttachment(
                    name,
                    contentType,
                    data,
                )
            )!!
        }.getOrNull()

    /**
     * Deletes an attachment from the form element.
     * @param attachment attachment to be deleted
     */
    public fun deleteAttachment(attachment: FormAttachment) {
        coreAttachmentsFormElement.deleteAttachment(attachment.coreFormAttachment)
    }

    /**
     * This method synchronizes the form element with its underlying feature attachments.
     */
    public suspend fun fetchAttachments(): Result<Unit> {
        // runCatching also catches cancellation, so the failure branch below has to check for it.
        val result = runCatching {
            CoreTaskWrapper.Factory.convertToPublic(coreAttachmentsFormElement.fetchAttachmentsAsync())!!.await()
        }
        // Cancellation is rethrown so the coroutine stops. Every other failure comes back as a
        // failed Result.
        return result.fold(
            onSuccess = {
                Result.success(Unit)
            },
            onFailure = { throwable ->
                if (throwable is CancellationException)
                    throw throwable
                else
                    Result.failure(throwable)
            }
        )
    }

    /**
     * Represents the list of the form element attachments.
     */
    public val attachments: List<FormAttachment>
        get() = coreAttachmentsFormElement.attachments.convertToPublic()

    /**
     * This throws if the core input's type has no public subclass, because the input factory
     * returns null for it.
     */
    internal val input: AttachmentsFormInput
        get() {
            if (!::_input.isInitialized) {
                _input = AttachmentsFormInput.Factory.convertToPublic(coreAttachmentsFormElement.getInput())!!
            }
            return _input
        }

    internal object Factory :
        WrapperCachingFactory<CoreAttachmentsFormElement, AttachmentsFormElement>(::AttachmentsFormElement)
}
