/*
 * Turns a core form element into the public wrapper of its kind by checking its runtime class and
 * handing it to that kind's own factory.
 */
package com.sytenix.mapping.featureforms

import com.sytenix.internal.jni.CoreAttachmentsFormElement
import com.sytenix.internal.jni.CoreFieldFormElement
import com.sytenix.internal.jni.CoreFormElement
import com.sytenix.internal.jni.CoreGroupFormElement
import com.sytenix.internal.jni.CoreTextFormElement
import com.sytenix.internal.jni.CoreUnsupportedFormElement
import com.sytenix.internal.wrapping.ArcGISFactory

/**
 * Converts a core form element to the public subclass of its type.
 */
internal open class FormElementFactory : ArcGISFactory<CoreFormElement, FormElement>() {
    /**
     * Branches are tried in order, so the first matching class wins; null input or an unlisted
     * core class returns null instead of throwing.
     */
    override fun convertToPublic(coreObject: CoreFormElement?): FormElement? = when (coreObject) {
        is CoreAttachmentsFormElement -> AttachmentsFormElement.Factory.convertToPublic(coreObject)
        is CoreFieldFormElement -> FieldFormElement.Factory.convertToPublic(coreObject)
        is CoreGroupFormElement -> GroupFormElement.Factory.convertToPublic(coreObject)
        is CoreTextFormElement -> TextFormElement.Factory.convertToPublic(coreObject)
        is CoreUnsupportedFormElement -> UnsupportedFormElement.Factory.convertToPublic(coreObject)
        else -> null
    }
}
