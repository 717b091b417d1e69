/*
 * Concrete internal FeatureTable that forwards its core table and cache flag.
 */
package com.sytenix.data

import com.sytenix.internal.jni.CoreFeatureTable

internal class FeatureTableImpl(coreFeatureTable: CoreFeatureTable, addToCache: Boolean) : FeatureTable(
  coreFeatureTable,
  addToCache
)
