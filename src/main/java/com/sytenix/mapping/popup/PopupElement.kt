package com.sytenix.mapping.popup

import com.sytenix.internal.jni.CoreAttachmentsPopupElement
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreExpressionPopupElement
import com.sytenix.internal.jni.CoreFieldsPopupElement
import com.sytenix.internal.jni.CoreMediaPopupElement
import com.sytenix.internal.jni.CorePopupElement
import com.sytenix.internal.wrapping.ArcGISFactory

/**
 * One part of a popup's content: attachments, an expression, fields or media.
 */
public sealed class PopupElement(internal val corePopupElement: CorePopupElement) {

    /**
     * Converts a core popup element to the public subclass of its type.
     */
    internal object Factory : ArcGISFactory<CorePopupElement, PopupElement>() {
        override fun convertToPublic(coreObject: CorePopupElement?): PopupElement? = when (coreObject) {
            is CoreAttachmentsPopupElement -> AttachmentsPopupElement.Factory.convertToPublic(coreObject)
            is CoreExpressionPopupElement -> ExpressionPopupElement.Factory.convertToPublic(coreObject)
            is CoreFieldsPopupElement -> FieldsPopupElement.Factory.convertToPublic(coreObject)
            is CoreMediaPopupElement -> MediaPopupElement.Factory.convertToPublic(coreObject)
            else -> null
        }
    }
}

/**
 * The [CoreElement] holding this popup element.
 */
internal val PopupElement.coreElementForPopupElement: CoreElement
    get() = CoreElement.fromPopupElement(corePopupElement)
