/*
 * Exposes the outcome of a preplanned download as a read-only view over a native result object.
 * Each object-valued property is converted from native form on its first read. The wrapper is then
 * cached in a private field, so later reads return the same instance. hasErrors is not cached and
 * is read from the native object each time.
 */
package com.sytenix.tasks.offlinemaptask

import com.sytenix.data.FeatureTable
import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreDownloadPreplannedOfflineMapResult
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.mapping.ArcGISMap
import com.sytenix.mapping.MobileMapPackage
import com.sytenix.mapping.layers.Layer

/**
 * The results of downloading a preplanned offline map area.
 *
 * @see [OfflineMapTask]
 */
public class DownloadPreplannedOfflineMapResult internal constructor(
    internal val coreDownloadPreplannedOfflineMapResult: CoreDownloadPreplannedOfflineMapResult
) {
    /**
     * Returns true if the operation has any errors, otherwise returns false.
     *
     * @see [layerErrors]
     * @see [tableErrors]
     */
    public val hasErrors: Boolean
        get() = coreDownloadPreplannedOfflineMapResult.hasErrors

    /**
     * Caches the converted layer-error map after the first access, so repeated reads return the
     * identical map object.
     */
    private var _layerErrors: MutableDictionaryImpl<Layer, Throwable>? = null

    /**
     * A dictionary of layers (keys) with their errors (values).
     *
     * @see [hasErrors]
     * @see [tableErrors]
     */
    public val layerErrors: Map<Layer, Throwable>
        get() = _layerErrors ?: coreDownloadPreplannedOfflineMapResult.layerErrors
            .convertToPublic<Layer, Throwable>().also { _layerErrors = it }

    /**
     * Filled on the first read of mobileMapPackage. The `!!` in the getter throws
     * NullPointerException if the native result has no package.
     */
    private var _mobileMapPackage: MobileMapPackage? = null

    /**
     * The resulting mobile map package.
     *
     * @see [offlineMap]
     */
    public val mobileMapPackage: MobileMapPackage
        get() = _mobileMapPackage ?: MobileMapPackage.Factory.convertToPublic(
            coreObject = coreDownloadPreplannedOfflineMapResult.mobileMapPackage
        )!!.also { _mobileMapPackage = it }

    /**
     * Filled on the first read of offlineMap. As with the package, `!!` throws if conversion gives
     * null, and in that case nothing is cached.
     */
    private var _offlineMap: ArcGISMap? = null

    /**
     * The resulting offline map.
     *
     * @see [mobileMapPackage]
     */
    public val offlineMap: ArcGISMap
        get() = _offlineMap ?: ArcGISMap.Factory.convertToPublic(
            coreObject = coreDownloadPreplannedOfflineMapResult.offlineMap
        )!!.also { _offlineMap = it }

    /**
     * Holds the converted table-error map once tableErrors has been read; it stays null until
     * then.
     */
    private var _tableErrors: MutableDictionaryImpl<FeatureTable, Throwable>? = null

    /**
     * A dictionary of feature tables (keys) with their errors (values).
     *
     * @see [hasErrors]
     * @see [layerErrors]
     */
    public val tableErrors: Map<FeatureTable, Throwable>
        get() = _tableErrors
            ?: coreDownloadPreplannedOfflineMapResult.tableErrors.convertToPublic<FeatureTable, Throwable>()
                .also { _tableErrors = it }

    /**
     * Wraps an existing native result; all the caches start empty.
     */
    internal object Factory :
        WrappingFactory<CoreDownloadPreplannedOfflineMapResult, DownloadPreplannedOfflineMapResult>(
            ::DownloadPreplannedOfflineMapResult
        )
}
