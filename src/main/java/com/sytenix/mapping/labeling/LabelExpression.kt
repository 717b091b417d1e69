package com.sytenix.mapping.labeling

import com.sytenix.internal.jni.CoreLabelExpression

/**
 * The base of the expressions that give the text of a label.
 */
public abstract class LabelExpression internal constructor(
    internal val coreLabelExpression: CoreLabelExpression
) {
    /** Returns a copy of this expression. */
    public abstract fun clone(): LabelExpression
}
