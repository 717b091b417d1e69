package com.sytenix.mapping.layers

import com.sytenix.arcgisservices.ArcGISMapServiceInfo
import com.sytenix.arcgisservices.TimeAware
import com.sytenix.arcgisservices.TimeAwareImpl
import com.sytenix.data.ServiceFeatureTable
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreArcGISMapImageLayer
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.mapping.Item
import java.util.concurrent.CancellationException

/**
 * An [ImageAdjustmentLayer] backed by a map image service.
 */
public class ArcGISMapImageLayer internal constructor(
    internal val coreArcGISMapImageLayer: CoreArcGISMapImageLayer, addToCache: Boolean
) : ImageAdjustmentLayer(coreArcGISMapImageLayer), Refreshable by RefreshableImpl(coreArcGISMapImageLayer),
    TimeAware by TimeAwareImpl(coreArcGISMapImageLayer) {
    /**
     * When addToCache is true, this wrapper is registered with Factory under its core layer, so
     * later conversions of that core object can hand back this instance.
     */
    init {
        if (addToCache) Factory.cache(coreArcGISMapImageLayer, this)
    }

    /**
     * Creates an ArcGISMapImageLayer from a Portal Item.
     *
     * @param item The portal item.
     */
    public constructor(item: Item) : this(
        coreArcGISMapImageLayer = CoreArcGISMapImageLayer(item.coreItem),
        addToCache = true
    ) {
        // Keeps the caller's Item on the layer. The URL and JSON paths leave it unset here.
        _item = item
    }

    /** Creates an ArcGISMapImageLayer from a URL.
     *
     * @param url a URL pointing to a map service.
     */
    public constructor(url: String) : this(coreArcGISMapImageLayer = CoreArcGISMapImageLayer(url), addToCache = true)

    /**
     * Creates a clone of the layer.
     */
    public override fun clone(): ArcGISMapImageLayer {
        // The core clone is a separate object, so Factory wraps it in a new layer. The !! relies
        // on conversion of a non-null core object giving a wrapper.
        return Factory.convertToPublic(coreArcGISMapImageLayer.clone() as CoreArcGISMapImageLayer)!!
    }

    /**
     * The geodatabase version of the layer.
     */
    public var geodatabaseVersion: String
        get() = coreArcGISMapImageLayer.geodatabaseVersion
        set(value) {
            coreArcGISMapImageLayer.geodatabaseVersion = value
        }

    /**
     * The map service's image format.
     */
    public var imageFormat: MapServiceImageFormat
        get() = MapServiceImageFormat.Factory.convertToPublic(coreArcGISMapImageLayer.imageFormat)
        set(value) {
            coreArcGISMapImageLayer.imageFormat = value.coreMapServiceImageFormat
        }

    /**
     * Filled on the first read of mapImageSublayers and reused afterwards, so repeated reads
     * return the same list object.
     */
    private var _mapImageSublayers: MutableListImpl<ArcGISMapImageSublayer>? = null

    /**
     * The sublayers of the map image service.
     */
    public val mapImageSublayers: List<ArcGISMapImageSublayer>
        get() = _mapImageSublayers ?: coreArcGISMapImageLayer.mapImageSublayers.convertToPublic<ArcGISMapImageSublayer>().also {
            _mapImageSublayers = it
        }

    private var _mapServiceInfo: ArcGISMapServiceInfo? = null

    /**
     * The map service info of the layer's service.
     */
    public val mapServiceInfo: ArcGISMapServiceInfo?
        get() = _mapServiceInfo ?: coreArcGISMapImageLayer.mapServiceInfo.let {
            ArcGISMapServiceInfo.Factory.convertToPublic(it)
        }.also { _mapServiceInfo = it }

    /**
     * The service feature tables of the map image layer.
     */
    public val tables: List<ServiceFeatureTable>
        get() = coreArcGISMapImageLayer.tables.convertToPublic()

    /**
     * The URI to the map service.
     */
    public val url: String?
        get() = coreArcGISMapImageLayer.uri


    /**
     * Loads the tables and layers of the map image service.
     * A cancellation is rethrown rather than returned as a failure.
     */
    public suspend fun loadTablesAndLayers(): Result<Unit> {
        val result = runCatching {
            // runCatching also catches cancellation, which is rethrown below so the calling
            // coroutine still cancels.
            CoreTaskWrapper.Factory.convertToPublic(coreArcGISMapImageLayer.loadTablesAndLayers())!!.await()
            // Discards the awaited value so the result is always Result<Unit>.
            Unit
        }
        // On the JVM, coroutine cancellation uses this CancellationException type, so rethrowing
        // it keeps cancellation from being returned as a failed Result.
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        return result
    }

    /**
     * Resets the sublayers configuration.
     */
    public fun resetSublayers() {
        coreArcGISMapImageLayer.resetSublayers()
    }

    public companion object {
        internal fun fromJsonOrNull(json: String): ArcGISMapImageLayer? =
            try {
                Factory.convertToPublic(CoreArcGISMapImageLayer.fromJSON(json))
            } catch (e: Throwable) {
                null
            }
    }

    /**
     * Creates and caches the wrappers of core map image layers.
     */
    internal object Factory :
        WrapperCachingFactory<CoreArcGISMapImageLayer, ArcGISMapImageLayer>(::ArcGISMapImageLayer)
}
