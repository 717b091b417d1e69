package com.sytenix.data

import com.sytenix.internal.jni.CoreElement

/**
 * A set of features: the result of a query or a feature collection table.
 */
public interface FeatureSet

/**
 * The internal [CoreElement] of the result or table behind this [FeatureSet].
 */
internal val FeatureSet.coreElement: CoreElement
    get() = when (this) {
        is FeatureQueryResult -> coreElementForFeatureQueryResult
        is FeatureCollectionTable -> coreElementForFeatureCollectionTable
        else -> throw IllegalArgumentException("Not a feature set of this API: $this")
    }
