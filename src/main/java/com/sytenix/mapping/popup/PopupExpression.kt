package com.sytenix.mapping.popup

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CorePopupExpression
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * An Arcade expression whose result a popup shows.
 */
public class PopupExpression internal constructor(internal val corePopupExpression: CorePopupExpression) {

    internal object Factory : WrappingFactory<CorePopupExpression, PopupExpression>(::PopupExpression)
}

/**
 * The [CoreElement] holding this PopupExpression.
 */
internal val PopupExpression.coreElementForPopupExpression: CoreElement
    get() = CoreElement.fromPopupExpression(corePopupExpression)
