package com.sytenix.arcade

import com.sytenix.internal.jni.CoreArcadeExpressionReturnType

/**
 * The type of value an Arcade expression returns.
 */
public sealed class ArcadeExpressionReturnType(internal val coreArcadeExpressionReturnType: CoreArcadeExpressionReturnType) {

    /** The type is taken from the value the expression returns. */
    public object Automatic : ArcadeExpressionReturnType(CoreArcadeExpressionReturnType.AUTOMATIC)

    internal object Factory {
        fun convertToPublic(coreArcadeExpressionReturnType: CoreArcadeExpressionReturnType): ArcadeExpressionReturnType =
            when (coreArcadeExpressionReturnType) {
                CoreArcadeExpressionReturnType.AUTOMATIC -> Automatic
            }
    }
}
