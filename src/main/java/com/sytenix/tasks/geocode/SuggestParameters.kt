/*
 * Wraps the core suggest parameters, keeping the core object as its only state.
 */
package com.sytenix.tasks.geocode

import com.sytenix.internal.jni.CoreSuggestParameters
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The parameters of a suggest operation.
 */
public class SuggestParameters internal constructor(internal val coreSuggestParameters: CoreSuggestParameters) {

    /**
     * Creates wrappers through the internal constructor.
     */
    internal object Factory : WrappingFactory<CoreSuggestParameters, SuggestParameters>(::SuggestParameters)
}
