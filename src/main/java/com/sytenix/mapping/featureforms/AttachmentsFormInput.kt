package com.sytenix.mapping.featureforms

import com.sytenix.internal.jni.CoreAttachmentsFormInput

/**
 * A form input object that defines how to render the attachments form element.
 */
public sealed class AttachmentsFormInput(
    internal val coreAttachmentsFormInput: CoreAttachmentsFormInput
) {
    /**
     * Turns a core input into the public subclass that matches its object type.
     */
    internal object Factory : AttachmentsFormInputFactory()

    /**
     * The object type of the attachments form input.
     */
    internal val objectType: AttachmentsFormInputType
        get() = AttachmentsFormInputType.Factory.convertToPublic(coreAttachmentsFormInput.objectType)

}
