/*
 * Provides an unchecked cast from FloorAware back to its layer class.
 */
@file:JvmName("FloorAwareKt")

package com.sytenix.mapping.floor

import com.sytenix.mapping.layers.ArcGISSceneLayer
import com.sytenix.mapping.layers.FeatureLayer

/**
 * Casts this floor aware object to its public layer class.
 * Only [FeatureLayer] and [ArcGISSceneLayer] are floor aware.
 */
@Suppress("unchecked_cast")
public fun <T> FloorAware.toPublicClass(): T {
  return if (this is FeatureLayer || this is ArcGISSceneLayer) {
    // T is erased, so this cast checks nothing; a mismatched T fails with ClassCastException only
    // where the caller uses the result.
    this as T
  } else {
    throw UnsupportedOperationException("Cannot convert FloorAware to a public class")
  }
}
