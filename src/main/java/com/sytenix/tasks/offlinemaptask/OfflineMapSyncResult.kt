/*
 * Wraps the core result of a finished offline map sync and exposes overall flags along with
 * per-layer and per-table outcomes. The two flags are read from the core object on every access.
 * The two result maps are converted from core dictionaries on first access and then cached in
 * private fields, so later reads return the same map instance.
 */
package com.sytenix.tasks.offlinemaptask

import com.sytenix.data.FeatureTable
import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreOfflineMapSyncResult
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.mapping.layers.Layer

/**
 * Contains the results from a synchronization between the local geodatabase and an online
 * service.
 */
public class OfflineMapSyncResult internal constructor(
  internal val coreOfflineMapSyncResult: CoreOfflineMapSyncResult
) {

  internal object Factory
    : WrappingFactory<CoreOfflineMapSyncResult, OfflineMapSyncResult>(::OfflineMapSyncResult)

  /**
   * Indicates whether there were any errors during the synchronization.
   */
  public val hasErrors: Boolean
    get() = coreOfflineMapSyncResult.hasErrors

  /**
   * Stays null until layerResults is first read, and afterwards holds the converted dictionary.
   */
  private var _layerResults: MutableDictionaryImpl<Layer, OfflineMapSyncLayerResult>? = null

  /**
   * The results for each layer in the map, grouped by [Layer].
   */
  public val layerResults: Map<Layer, OfflineMapSyncLayerResult>
    get() {
      _layerResults?.let { return it }
      // Converts the core dictionary and stores the result, so keys and values are wrapped only on
      // the first call.
      return coreOfflineMapSyncResult.layerResults.convertToPublic<Layer, OfflineMapSyncLayerResult>().also { _layerResults = it }
    }

  private var _tableResults: MutableDictionaryImpl<FeatureTable, OfflineMapSyncLayerResult>? = null

  /**
   * The results for each table in the map, grouped by [FeatureTable].
   */
  public val tableResults: Map<FeatureTable, OfflineMapSyncLayerResult>
    get() {
      _tableResults?.let { return it }
      return coreOfflineMapSyncResult.tableResults.convertToPublic<FeatureTable, OfflineMapSyncLayerResult>().also { _tableResults = it }
    }

  /**
   * Indicates whether the mobile map package of the map must be reopened after the sync.
   */
  public val isMobileMapPackageReopenRequired: Boolean
    get() = coreOfflineMapSyncResult.isMobileMapPackageReopenRequired
}
