package com.sytenix.mapping.featureforms

import com.sytenix.internal.jni.CoreFormAttachmentType

/**
 * The type of attachment in the form.
 */
public sealed class FormAttachmentType(internal val coreFormAttachmentType: CoreFormAttachmentType) {

    /**
     * The attachment is an audio file.
     */
    public object Audio : FormAttachmentType(CoreFormAttachmentType.AUDIO)

    /**
     * The attachment is a document.
     */
    public object Document : FormAttachmentType(CoreFormAttachmentType.DOCUMENT)

    /**
     * The attachment is an image.
     */
    public object Image : FormAttachmentType(CoreFormAttachmentType.IMAGE)

    /**
     * The attachment is of another type.
     */
    public object Other : FormAttachmentType(CoreFormAttachmentType.OTHER)

    /**
     * The attachment is a video.
     */
    public object Video : FormAttachmentType(CoreFormAttachmentType.VIDEO)

    internal object Factory {
        /**
         * Each core value maps to a singleton, so callers can compare with `is` or `==`. A core
         * value with no case here throws rather than falling back to Other.
         */
        fun convertToPublic(coreFormAttachmentType: CoreFormAttachmentType): FormAttachmentType = when (coreFormAttachmentType) {
            CoreFormAttachmentType.OTHER -> Other
            CoreFormAttachmentType.IMAGE -> Image
            CoreFormAttachmentType.VIDEO -> Video
            CoreFormAttachmentType.DOCUMENT -> Document
            CoreFormAttachmentType.AUDIO -> Audio
            else -> throw IllegalArgumentException(
                "Could not convert internal CoreFormAttachmentType enum value to public type."
            )
        }
    }
}
