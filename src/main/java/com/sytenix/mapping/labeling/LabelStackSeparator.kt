package com.sytenix.mapping.labeling

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreLabelStackSeparator
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A separator at which label text may be stacked onto a new line.
 */
public class LabelStackSeparator internal constructor(
    internal val coreLabelStackSeparator: CoreLabelStackSeparator
) {
    internal object Factory : WrappingFactory<CoreLabelStackSeparator, LabelStackSeparator>(::LabelStackSeparator)
}

/**
 * The internal [CoreElement] for this [LabelStackSeparator].
 */
internal val LabelStackSeparator.coreElementForLabelStackSeparator: CoreElement
    get() = CoreElement.fromLabelStackSeparator(coreLabelStackSeparator)
