package com.sytenix.mapping.popup

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CorePopupField
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * How a popup shows one field of its geo-element.
 */
public class PopupField internal constructor(internal val corePopupField: CorePopupField) {

    internal object Factory : WrappingFactory<CorePopupField, PopupField>(::PopupField)
}

/**
 * The [CoreElement] holding this PopupField.
 */
internal val PopupField.coreElementForPopupField: CoreElement
    get() = CoreElement.fromPopupField(corePopupField)
