package com.sytenix.mapping.popup

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CorePopupAttachment
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * One attachment of the feature that a popup shows.
 */
public class PopupAttachment internal constructor(internal val corePopupAttachment: CorePopupAttachment) {

    internal object Factory : WrappingFactory<CorePopupAttachment, PopupAttachment>(::PopupAttachment)
}

/**
 * The [CoreElement] holding this PopupAttachment.
 */
internal val PopupAttachment.coreElementForPopupAttachment: CoreElement
    get() = CoreElement.fromPopupAttachment(corePopupAttachment)
