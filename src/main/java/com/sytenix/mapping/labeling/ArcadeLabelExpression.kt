package com.sytenix.mapping.labeling

import com.sytenix.arcade.ArcadeExpression
import com.sytenix.internal.jni.CoreArcadeLabelExpression
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A label expression whose label string is created as the result of an Arcade expression.
 */
public class ArcadeLabelExpression public constructor(internal val coreArcadeLabelExpression: CoreArcadeLabelExpression) : LabelExpression(coreArcadeLabelExpression) {

    /** Creates an ArcadeLabelExpression from the specified [ArcadeExpression].
     *
     * @param arcadeExpression: the underlying Arcade expression
     */
    public constructor(arcadeExpression: ArcadeExpression) : this(
        CoreArcadeLabelExpression(arcadeExpression.coreArcadeExpression)
    )

    /** Creates an ArcadeLabelExpression from a string with an Arcade expression.
     *
     * @param arcadeString: a string with an Arcade expression
     */
    public constructor(arcadeString: String = "") : this(
        CoreArcadeLabelExpression(arcadeString)
    )

    /** Returns a copy of this label expression. */
    override fun clone(): ArcadeLabelExpression =
        Factory.convertToPublic(coreArcadeLabelExpression.clone() as CoreArcadeLabelExpression)!!

    /** An object that contains static members used by the program. */
    public object Factory : WrappingFactory<CoreArcadeLabelExpression, ArcadeLabelExpression>(
        ::ArcadeLabelExpression)
}
