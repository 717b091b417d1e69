/*
 * Wraps a core feature service capabilities object. It has no members of its own beyond the core
 * reference, and Factory creates the wrapper.
 */
package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreFeatureServiceCapabilities
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The capabilities of a feature service layer.
 */
public class FeatureServiceCapabilities internal constructor(internal val coreFeatureServiceCapabilities: CoreFeatureServiceCapabilities) {

    /**
     * Uses the one-argument constructor as its wrapping function.
     */
    internal object Factory : WrappingFactory<CoreFeatureServiceCapabilities, FeatureServiceCapabilities>(::FeatureServiceCapabilities)
}
