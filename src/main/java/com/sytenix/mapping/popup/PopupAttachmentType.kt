package com.sytenix.mapping.popup

import com.sytenix.internal.jni.CorePopupAttachmentType

/**
 * Represents a type for [PopupAttachment].
 */
public sealed class PopupAttachmentType private constructor(internal val corePopupAttachmentType: CorePopupAttachmentType) {

    /**
     * An image of any type supported by ArcGIS Maps SDKs.
     */
    public object Image : PopupAttachmentType(CorePopupAttachmentType.IMAGE)

    /**
     * A video of any type supported by ArcGIS Maps SDKs.
     */
    public object Video : PopupAttachmentType(CorePopupAttachmentType.VIDEO)

    /**
     * A document such as a PDF Document.
     */
    public object Document : PopupAttachmentType(CorePopupAttachmentType.DOCUMENT)

    /**
     * A file of any type not expressly supported by the ArcGIS Maps SDKs.
     */
    public object Other : PopupAttachmentType(CorePopupAttachmentType.OTHER)

    /**
     * Returns the shared singleton for each core value, so two conversions of the same core type
     * give the same instance and can be compared by identity.
     */
    internal object Factory {
        /**
         * Any core value without a branch below throws IllegalArgumentException instead of falling
         * back to Other, so a newly added core type fails at run time until it is mapped here.
         */
        fun convertToPublic(corePopupAttachmentType: CorePopupAttachmentType): PopupAttachmentType =
            when (corePopupAttachmentType) {
                CorePopupAttachmentType.IMAGE -> Image
                CorePopupAttachmentType.VIDEO -> Video
                CorePopupAttachmentType.DOCUMENT -> Document
                CorePopupAttachmentType.OTHER -> Other
                else -> throw IllegalArgumentException(
                    "Could not convert internal CorePopupAttachmentType enum value to public type."
                )
            }
    }
}
