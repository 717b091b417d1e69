package com.sytenix.mapping.reduction

import com.sytenix.internal.jni.CoreFeatureReduction
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * How a layer or graphics overlay reduces its features for display, e.g. by aggregating them.
 */
public class FeatureReduction internal constructor(internal val coreFeatureReduction: CoreFeatureReduction) {

    public object Factory : WrappingFactory<CoreFeatureReduction, FeatureReduction>(::FeatureReduction)
}
