package com.sytenix.mapping.reduction

import com.sytenix.internal.jni.CoreFeatureReduction
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * How the features of a layer or the graphics of an overlay are reduced when they crowd the view.
 */
public open class FeatureReduction internal constructor(internal val coreFeatureReduction: CoreFeatureReduction) {

    internal object Factory : WrappingFactory<CoreFeatureReduction, FeatureReduction>(::FeatureReduction)
}
