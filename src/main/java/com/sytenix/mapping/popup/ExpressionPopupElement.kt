package com.sytenix.mapping.popup

import com.sytenix.internal.jni.CoreExpressionPopupElement
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * This [PopupElement] contains a [PopupExpression]. A popup expression is used to dynamically generate popup content.
 *
 * Unlike other elements, this element does not have its own individual title or description.
 *
 */
public class ExpressionPopupElement internal constructor(
    internal val coreExpressionPopupElement: CoreExpressionPopupElement
) : PopupElement(coreExpressionPopupElement) {
    /**
     * This [PopupElement] contains a [PopupExpression]. A popup expression is used to dynamically generate popup content.
     *
     * Unlike other elements, this element does not have its own individual title or description.
     *
     * @param popupExpression A popup expression to be evaluated for this element.
     */
    public constructor(popupExpression: PopupExpression? = null) : this(
        CoreExpressionPopupElement(
            popupExpression?.corePopupExpression
        )
    ) {
        // Keeps the caller's instance so the getter returns it rather than a fresh wrapper of the
        // core expression.
        _popupExpression = popupExpression
    }

    /**
     * A popup expression to be evaluated for this element.
     */
    private var _popupExpression: PopupExpression? = null

    /**
     * A popup expression to be evaluated for this element.
     */
    public var popupExpression: PopupExpression?
        get() = _popupExpression ?: PopupExpression.Factory.convertToPublic(coreExpressionPopupElement.popupExpression).also {
            // Caches the converted wrapper. If the core has no expression, the cache stays null
            // and the next read converts again.
            _popupExpression = it
        }
        set(value) {
            // Cache and core are updated together so later reads match what was set, including
            // null.
            _popupExpression = value
            coreExpressionPopupElement.popupExpression = value?.corePopupExpression
        }

    internal object Factory : WrappingFactory<CoreExpressionPopupElement, ExpressionPopupElement>(::ExpressionPopupElement)
}
