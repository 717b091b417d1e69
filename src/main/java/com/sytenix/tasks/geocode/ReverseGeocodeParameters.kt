/*
 * Wraps the core reverse geocode parameters; the held core object is the class's only state.
 */
package com.sytenix.tasks.geocode

import com.sytenix.internal.jni.CoreReverseGeocodeParameters
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The parameters of a reverse geocode operation.
 */
public class ReverseGeocodeParameters internal constructor(internal val coreReverseGeocodeParameters: CoreReverseGeocodeParameters) {

    /**
     * Creates wrappers through the internal constructor.
     */
    internal object Factory : WrappingFactory<CoreReverseGeocodeParameters, ReverseGeocodeParameters>(::ReverseGeocodeParameters)
}
