/*
 * Wraps a core attachments form input in the public subclass chosen by its object type, via that
 * subclass's factory.
 */
package com.sytenix.mapping.featureforms

import com.sytenix.internal.jni.CoreAttachmentsFormInput
import com.sytenix.internal.jni.CoreAttachmentsFormInputType
import com.sytenix.internal.jni.CoreDefaultAttachmentsFormInput
import com.sytenix.internal.wrapping.ArcGISFactory

/**
 * Converts core attachments form inputs to the public subclass matching their object type.
 */
internal open class AttachmentsFormInputFactory : ArcGISFactory<CoreAttachmentsFormInput, AttachmentsFormInput>(){

    /**
     * A null coreObject makes the when subject null, which matches no branch and falls to else, so
     * null is returned.
     */
    override fun convertToPublic(coreObject: CoreAttachmentsFormInput?): AttachmentsFormInput? =
        when (coreObject?.objectType) {
            CoreAttachmentsFormInputType.DEFAULTATTACHMENTSFORMINPUT -> DefaultAttachmentsFormInput.Factory.convertToPublic(
                coreObject as CoreDefaultAttachmentsFormInput)!!
            else -> null
        }
}
