package com.sytenix.arcade

import com.sytenix.internal.jni.CoreArcadeEvaluationResult
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The result of evaluating an Arcade expression with an [ArcadeEvaluator].
 */
public class ArcadeEvaluationResult internal constructor(
    internal val coreArcadeEvaluationResult: CoreArcadeEvaluationResult
) {
    internal object Factory : WrappingFactory<CoreArcadeEvaluationResult, ArcadeEvaluationResult>(::ArcadeEvaluationResult)
}

/**
 * The internal [CoreElement] for this [ArcadeEvaluationResult].
 */
internal val ArcadeEvaluationResult.coreElementForArcadeEvaluationResult: CoreElement
    get() = CoreElement.fromArcadeEvaluationResult(coreArcadeEvaluationResult)
