package com.sytenix.mapping.featureforms

import com.sytenix.internal.jni.CoreFormExpressionEvaluationError
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * An error raised while a feature form evaluated one of its expressions.
 */
public class FormExpressionEvaluationError internal constructor(
    internal val coreFormExpressionEvaluationError: CoreFormExpressionEvaluationError
) {
    internal object Factory :
        WrappingFactory<CoreFormExpressionEvaluationError, FormExpressionEvaluationError>(::FormExpressionEvaluationError)
}
