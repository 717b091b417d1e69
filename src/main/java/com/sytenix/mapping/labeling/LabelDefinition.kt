package com.sytenix.mapping.labeling

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreLabelDefinition
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * How the features of a layer or the graphics of an overlay are labeled.
 */
public class LabelDefinition internal constructor(internal val coreLabelDefinition: CoreLabelDefinition) {

    public val name: String
        get() = coreLabelDefinition.name

    public object Factory : WrappingFactory<CoreLabelDefinition, LabelDefinition>(::LabelDefinition)
}

/**
 * The internal [CoreElement] for this [LabelDefinition].
 */
internal val LabelDefinition.coreElementForLabelDefinition: CoreElement
    get() = CoreElement.fromLabelDefinition(coreLabelDefinition)
