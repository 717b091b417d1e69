/*
 * Maps core attachments form input type values to public singleton objects, so types compare by
 * identity; the conversion accepts only the default type and throws for any other.
 */
package com.sytenix.mapping.featureforms

import com.sytenix.internal.jni.CoreAttachmentsFormInputType

/**
 * Represents the types of attachments form input.
 */
public sealed class AttachmentsFormInputType (
    internal val coreAttachmentsFormInputType: CoreAttachmentsFormInputType) {

    /**
     * Specifies the default attachments form input.
     */
    public object DefaultAttachmentsFormInput :
        AttachmentsFormInputType(coreAttachmentsFormInputType = CoreAttachmentsFormInputType.DEFAULTATTACHMENTSFORMINPUT)

    internal object Factory {
        fun convertToPublic(coreAttachmentsFormInputType: CoreAttachmentsFormInputType):
                AttachmentsFormInputType {
            return when (coreAttachmentsFormInputType) {
                CoreAttachmentsFormInputType.DEFAULTATTACHMENTSFORMINPUT -> DefaultAttachmentsFormInput
                else -> {
                    // Reached for any core value without a public counterpart, so adding a core
                    // type needs a matching branch here.
                    throw IllegalArgumentException("Could not convert internal CoreAttachmentsFormInputType enum value to public type.")
                }
            }
        }
    }
}
