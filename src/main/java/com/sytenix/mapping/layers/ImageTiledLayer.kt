package com.sytenix.mapping.layers

import com.sytenix.arcgisservices.LevelOfDetail
import com.sytenix.arcgisservices.TileKey
import com.sytenix.geometry.Envelope
import com.sytenix.geometry.Point
import com.sytenix.geometry.SpatialReference
import com.sytenix.internal.jni.CoreImageTiledLayer
import com.sytenix.internal.jni.CoreTileCallbackListener
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The abstract base class for any image tiled layer type.  This class
 * extends the [ImageAdjustmentLayer] to provide additional properties and functionality.
 */
public sealed class ImageTiledLayer(
    internal val coreImageTiledLayer: CoreImageTiledLayer
) : ImageAdjustmentLayer(coreImageTiledLayer) {

    /**
     * Creates and returns a copy of the object.
     */
    public override fun clone(): ImageTiledLayer {
        // The cloned core object goes back through the factory, so the copy is wrapped as the
        // subclass matching its layer type. The !! throws if that type has no branch in the
        // factory.
        return Factory.convertToPublic(coreImageTiledLayer.clone() as CoreImageTiledLayer)!!
    }

    /**
     *  Retrieves the attribution text to be displayed for this tile layer.
     */
    public override val attribution: String
        get() = super.attribution

    /**
     * Sets the attribution text to be displayed for this tile layer.
     */
    public open fun setAttribution(value: String) {
        coreImageTiledLayer.setAttribution(value)
    }

    /**
     * Sets the behavior of how to load and display a tile that has no data.
     */
    public fun setNoDataTileBehavior(
        noDataTileBehavior: NoDataTileBehavior
    ) {
        // Only the core value is written. getNoDataTileBehavior reads it back from core on each
        // call, so nothing here can go stale.
        coreImageTiledLayer.noDataTileBehavior = noDataTileBehavior.coreNoDataTileBehavior
    }

    /**
     * Marks the tile with the given tile key as having no data.
     */
    internal fun setNoDataTile(tileKey: TileKey) {
        coreImageTiledLayer.setNoDataTile(tileKey.coreTileKey)
    }

    /**
     * Gets the behavior of how to load and display a tile that has no data.
     */
    public fun getNoDataTileBehavior(): NoDataTileBehavior {
        return NoDataTileBehavior.Factory.convertToPublic(coreImageTiledLayer.noDataTileBehavior)
    }

    /**
     * Retrieve the TileInfo that defines a tiled layer data.
     */
    internal var _tileInfo: TileInfo? = null
    /**
     * The core tile info is wrapped once and kept in _tileInfo. Later reads return that wrapper
     * without asking core again, until _tileInfo is cleared. A null from core is not cached, so
     * the next read tries again.
     */
    public val tileInfo: TileInfo?
        get() {
            var info = _tileInfo
            if (info == null) {
                info = TileInfo.Factory.convertToPublic(coreImageTiledLayer.tileInfo)
                _tileInfo = info
            }
            return info
        }

    /**
     * Returns default TileInfo required when the layer does not have a specific tiling scheme.
     */
    public companion object {
        /**
         * Web Mercator scheme with 256x256 tiles and levels 0 to 23, where each level halves the
         * previous resolution and scale. At level 0, 256 px * 156543.034 = 40075016.69 m, which is
         * twice the origin's 20037508.34 offset. The scale/resolution ratio is about 3779.5 px per
         * metre, which is 96 dpi / 0.0254 m per inch. The origin is the top-left corner (minimum
         * x, maximum y).
         */
        public val defaultTileInfo: TileInfo = TileInfo(
            dpi = 96,
            imageFormat = TileImageFormat.Png,
            levelsOfDetail = listOf(
                LevelOfDetail(0, 156543.03392800014, 5.91657527591555E08),
                LevelOfDetail(1, 78271.51696399994, 2.95828763795777E08),
                LevelOfDetail(2, 39135.75848200009, 1.47914381897889E08),
                LevelOfDetail(3, 19567.87924099992, 7.3957190948944E07),
                LevelOfDetail(4, 9783.93962049996, 3.6978595474472E07),
                LevelOfDetail(5, 4891.96981024998, 1.8489297737236E07),
                LevelOfDetail(6, 2445.98490512499, 9.244648868618E06),
                LevelOfDetail(7, 1222.992452562495, 4.622324434309E06),
                LevelOfDetail(8, 611.4962262813797, 2.311162217155E06),
                LevelOfDetail(9, 305.74811314055756, 1.155581108577E06),
                LevelOfDetail(10, 152.87405657041106, 577790.554289),
                LevelOfDetail(11, 76.43702828507324, 288895.277144),
                LevelOfDetail(12, 38.21851414253662, 144447.638572),
                LevelOfDetail(13, 19.10925707126831, 72223.819286),
                LevelOfDetail(14, 9.554628535634155, 36111.909643),
                LevelOfDetail(15, 4.77731426794937, 18055.954822),
                LevelOfDetail(16, 2.388657133974685, 9027.977411),
                LevelOfDetail(17, 1.1943285668550503, 4513.988705),
                LevelOfDetail(18, 0.5971642835598172, 2256.994353),
                LevelOfDetail(19, 0.2985821417799086, 1128.497175),
                LevelOfDetail(20, 0.14929107082380833, 564.248588),
                LevelOfDetail(21, 0.07464553541190416, 282.124294),
                LevelOfDetail(22, 0.03732276770595208, 141.062147),
                LevelOfDetail(23, 0.01866138385297604, 70.5310735)
            ),
            origin = Point(
                x = -2.0037508342789244E07,
                y = 2.0037508368847027E07,
                spatialReference = SpatialReference.webMercator()
            ),
            spatialReference = SpatialReference.webMercator(),
            tileWidth = 256,
            tileHeight = 256,
        )

        /**
         * Returns the default fullExtent required when the layer does not have a specific tiling scheme.
         */
        public val defaultFullExtent: Envelope = Envelope(
            -2.0037508342789244E07,
            -2.0037471205137063E07,
            2.0037285703807656E07,
            2.0037471205137063E07,
            spatialReference = SpatialReference.webMercator()
        )
    }

    /**
     * Sets the tile data for the tile corresponding to the tile key (level, row, column).
     */
    internal fun setTile(tileKey: TileKey, data: ByteArray) {
        coreImageTiledLayer.setTile(tileKey.coreTileKey, data)
    }

    /**
     * Responds to the tile request for the tile key (level, row, column) with a
     * user-defined error instead of tile data.
     */
    internal fun setTile(tileKey: TileKey, userDefinedError: Any?) {
        // Answers the pending request with an error object in place of tile data. The error may be
        // null.
        coreImageTiledLayer.setTileWithResponse(tileKey.coreTileKey, userDefinedError)
    }

    /**
     * A huge buffer with DROP_OLDEST means tryEmit from the native callback never suspends or
     * fails. With no replay, requests raised while nothing collects are not kept.
     */
    private val _tileRequest = MutableSharedFlow<TileKey>(
        extraBufferCapacity = Int.MAX_VALUE, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Raised when the layer requires a tile to be generated.
     */
    internal val tileRequest = _tileRequest.asSharedFlow()

    /**
     * Runs outside any coroutine, which is why tryEmit is used rather than emit. The !! asserts
     * the core key always converts.
     */
    private val tileRequestCallbackListener = CoreTileCallbackListener { coreTileKey ->
        _tileRequest.tryEmit(TileKey.Factory.convertToPublic(coreTileKey)!!)
    }

    private val _cancelTileRequest = MutableSharedFlow<TileKey>(
        extraBufferCapacity = Int.MAX_VALUE, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Raised when a queued tile request is cancelled.
     */
    internal val cancelTileRequest = _cancelTileRequest.asSharedFlow()

    /**
     * Cancellations use their own flow, so a collector can match them against requests it has
     * already received.
     */
    private val cancelTileRequestCallbackListener = CoreTileCallbackListener { coreTileKey ->
        _cancelTileRequest.tryEmit(TileKey.Factory.convertToPublic(coreTileKey)!!)
    }

    /**
     * Property initializers run in declaration order. The flows and listeners above are therefore
     * set before being handed to core here. Moving this block above them would pass null
     * listeners.
     */
    init {
        // send the tile creating methods to JNI
        coreImageTiledLayer.setCancelTileRequestCallback(cancelTileRequestCallbackListener)
        coreImageTiledLayer.setTileRequestCallback(tileRequestCallbackListener)
    }

    internal object Factory  : ImageTiledLayerFactory()
}
