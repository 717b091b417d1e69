/*
 * Wraps a core popup expression evaluation for public code and turns it back into a CoreElement
 * when needed.
 */
package com.sytenix.mapping.popup

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CorePopupExpressionEvaluation
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The result of evaluating one popup expression.
 */
public class PopupExpressionEvaluation internal constructor(internal val corePopupExpressionEvaluation: CorePopupExpressionEvaluation) {

    /**
     * Builds wrappers from the constructor reference; no init block here registers them with a
     * cache, unlike the cached layer classes.
     */
    internal object Factory : WrappingFactory<CorePopupExpressionEvaluation, PopupExpressionEvaluation>(::PopupExpressionEvaluation)
}

/**
 * The [CoreElement] holding this PopupExpressionEvaluation.
 */
internal val PopupExpressionEvaluation.coreElementForPopupExpressionEvaluation: CoreElement
    get() = CoreElement.fromPopupExpressionEvaluation(corePopupExpressionEvaluation)
