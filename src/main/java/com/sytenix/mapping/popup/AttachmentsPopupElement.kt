package com.sytenix.mapping.popup

import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreAttachmentsPopupElement
import com.sytenix.internal.wrapping.WrappingFactory
import java.util.concurrent.CancellationException

/**
 * A [PopupElement] containing the attachments of a popup.
 *
 */
public class AttachmentsPopupElement internal constructor(internal val coreAttachmentsPopupElement: CoreAttachmentsPopupElement) : PopupElement(coreAttachmentsPopupElement) {
    /**
     * A [PopupElement] containing the attachments of a popup.
     *
     * @param displayType How attachments should be displayed.
     */
    public constructor(displayType: PopupAttachmentsDisplayType = PopupAttachmentsDisplayType.Auto) : this(CoreAttachmentsPopupElement(
        displayType.corePopupAttachmentsDisplayType
    ))

    /**
     * The description for the content that can be viewed in a [PopupView].
     */
    public var description: String
        get() = coreAttachmentsPopupElement.description
        set(value) {
            coreAttachmentsPopupElement.description = value
        }

    /**
     * How attachments should be displayed.
     */
    public var displayType: PopupAttachmentsDisplayType
        get() = PopupAttachmentsDisplayType.Factory.convertToPublic(coreAttachmentsPopupElement.displayType)
        set(value) {
            coreAttachmentsPopupElement.displayType = value.corePopupAttachmentsDisplayType
        }

    /**
     * The attachments associated with this element.
     */
    public val attachments: List<PopupAttachment>
        get() = coreAttachmentsPopupElement.attachments.convertToPublic()

    /**
     * Fetches the attachments of this element. A cancellation is rethrown instead of being returned as a failure.
     */
    public suspend fun fetchAttachments(): Result<Unit> {
        // runCatching also catches CancellationException, so without the check below a cancelled
        // caller would get a failed Result instead of being cancelled.
        val result = runCatching {
            // A null task wrapper throws NullPointerException here, which runCatching turns into a
            // failed Result rather than a crash.
            CoreTaskWrapper.Factory.convertToPublic(coreAttachmentsPopupElement.fetchAttachmentsAsync())!!.await()
            // Drops whatever await produces, so the result is always Result<Unit>.
            Unit
        }
        val exception = result.exceptionOrNull()
        // Rethrowing keeps coroutine cancellation propagating, while every other exception stays
        // inside the returned Result.
        if (exception is CancellationException) {
            throw exception
        }
        return result
    }

    /**
     * The title of the content that can be viewed in a [PopupView].
     */
    public var title: String
        get() = coreAttachmentsPopupElement.title
        set(value) {
            coreAttachmentsPopupElement.title = value
        }

    /**
     * Builds the public wrapper for a core element through the internal constructor.
     */
    object Factory : WrappingFactory<CoreAttachmentsPopupElement, AttachmentsPopupElement>(::AttachmentsPopupElement)
}
