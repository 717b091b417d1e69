package com.sytenix.data

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreRelatedFeatureQueryResult
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The features related to one feature through one relationship.
 */
public class RelatedFeatureQueryResult internal constructor(internal val coreRelatedFeatureQueryResult: CoreRelatedFeatureQueryResult) {

    public object Factory : WrappingFactory<CoreRelatedFeatureQueryResult, RelatedFeatureQueryResult>(::RelatedFeatureQueryResult)
}

/**
 * The internal [CoreElement] for this [RelatedFeatureQueryResult].
 */
internal val RelatedFeatureQueryResult.coreElementForRelatedFeatureQueryResult: CoreElement
    get() = CoreElement.fromRelatedFeatureQueryResult(coreRelatedFeatureQueryResult)
