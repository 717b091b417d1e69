package com.sytenix.data

import com.sytenix.internal.jni.CoreLocalFeatureEditsResult
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The edits of a table that are not yet applied to its service.
 */
public class LocalFeatureEditsResult internal constructor(internal val coreLocalFeatureEditsResult: CoreLocalFeatureEditsResult) {

    public object Factory : WrappingFactory<CoreLocalFeatureEditsResult, LocalFeatureEditsResult>(::LocalFeatureEditsResult)
}
