package com.sytenix.mapping.popup

import com.sytenix.internal.jni.CorePopupAttachmentsDisplayType

/**
 * Represents a display type for popup attachments.
 */
public sealed class PopupAttachmentsDisplayType(
    internal val corePopupAttachmentsDisplayType: CorePopupAttachmentsDisplayType
) {

    /**
     * Display the images that can be displayed from the attachments' URLs in-line.
     */
    public object Preview : PopupAttachmentsDisplayType(CorePopupAttachmentsDisplayType.PREVIEW)

    /**
     * Display a list for the attachments.
     */
    public object List : PopupAttachmentsDisplayType(CorePopupAttachmentsDisplayType.LIST)

    /**
     * Display the media as in-line images or a list of attachments depending on whether an attachment is an image.
     * If the attachment is not an image, a link will be displayed for the attachment.
     */
    public object Auto : PopupAttachmentsDisplayType(CorePopupAttachmentsDisplayType.AUTO)

    /**
     * Returns the shared singleton for each core value, so converted display types can be compared
     * by identity with Preview, List or Auto.
     */
    internal object Factory {
        fun convertToPublic(corePopupAttachmentsDisplayType: CorePopupAttachmentsDisplayType): PopupAttachmentsDisplayType {
            // The else branch means a core value with no branch below compiles but throws
            // IllegalArgumentException when converted. A new core display type therefore needs a
            // branch here before it can reach public code.
            return when (corePopupAttachmentsDisplayType) {
                CorePopupAttachmentsDisplayType.LIST -> List
                CorePopupAttachmentsDisplayType.PREVIEW -> Preview
                CorePopupAttachmentsDisplayType.AUTO -> Auto
                else -> throw IllegalArgumentException(
                    "Could not convert internal CorePopupAttachmentsDisplayType enum value to public type."
                )
            }
        }
    }
}
