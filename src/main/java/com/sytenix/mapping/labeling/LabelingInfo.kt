package com.sytenix.mapping.labeling

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreLabelingInfo
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The labeling information of a map service layer.
 */
public class LabelingInfo internal constructor(
    internal val coreLabelingInfo: CoreLabelingInfo
) {
    internal object Factory : WrappingFactory<CoreLabelingInfo, LabelingInfo>(::LabelingInfo)
}

/**
 * The internal [CoreElement] for this [LabelingInfo].
 */
internal val LabelingInfo.coreElementForLabelingInfo: CoreElement
    get() = CoreElement.fromLabelingInfo(coreLabelingInfo)
