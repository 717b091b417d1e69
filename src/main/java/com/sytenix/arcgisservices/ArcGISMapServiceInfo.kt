package com.sytenix.arcgisservices

import com.sytenix.geometry.Envelope
import com.sytenix.geometry.MeasurementUnit
import com.sytenix.geometry.SpatialReference
import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreArcGISMapServiceInfo
import com.sytenix.internal.kotlinextensions.lte
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.io.JsonSerializable
import com.sytenix.io.JsonSerializableImpl
import com.sytenix.mapping.layers.TileInfo

/**
 * Contains information about an ArcGIS map service such as the associated map name,
 * tiling scheme, and supported capabilities of the map service,
 * such as whether it supports exporting tiles.
 */
public class ArcGISMapServiceInfo internal constructor(
    internal val coreArcGISMapServiceInfo: CoreArcGISMapServiceInfo,
) : JsonSerializable {

    /**
     * toJson() delegates here, so the JSON comes from the same core object as the properties.
     */
    private val jsonSerializableDelegate = JsonSerializableImpl(coreArcGISMapServiceInfo)

    /**
     * Copyright information associated with the map service.
     */
    public val attribution: String
        get() = coreArcGISMapServiceInfo.attribution

    /**
     * A null backing field means the value has not been converted yet. The first read fills it,
     * and later reads return the same instance.
     */
    private var _capabilities: MapServiceCapabilities? = null
    /**
     * The capabilities of the ArcGIS map service.
     */
    public val capabilities: MapServiceCapabilities
        get() {
            if (_capabilities == null) {
                _capabilities =
                    MapServiceCapabilities.Factory.convertToPublic(coreArcGISMapServiceInfo.capabilities)
            }
            // The non-null assertion relies on convertToPublic returning a value when it is given
            // the core capabilities.
            return _capabilities!!
        }

    /**
     * The version of the REST API used when authoring the ArcGIS map service.
     */
    public val currentVersion: String
        get() = coreArcGISMapServiceInfo.currentVersion

    /**
     * The description of the ArcGIS map service.
     */
    public val description: String
        get() = coreArcGISMapServiceInfo.description

    private var _documentInfo: ServiceDocumentInfo? = null
    /**
     * The document info for the ArcGIS map service.
     */
    public val documentInfo: ServiceDocumentInfo?
        get() {
            // A null conversion result is not stored, so each read asks the core object again
            // until it yields a value. The same holds for the other nullable cached properties.
            if (_documentInfo == null) {
                _documentInfo =
                    ServiceDocumentInfo.Factory.convertToPublic(coreArcGISMapServiceInfo.documentInfo)
            }
            return _documentInfo
        }

    /**
     * Indicates if this map service allows tile caches to be exported in the compact V2 format.
     */
    public val exportTileCacheCompactV2Allowed: Boolean
        get() = coreArcGISMapServiceInfo.exportTileCacheCompactV2Allowed

    /**
     * Indicates if this map service allows tiles to be exported.
     */
    public val exportTilesAllowed: Boolean
        get() = coreArcGISMapServiceInfo.exportTilesAllowed

    private var _fullExtent: Envelope? = null
    /**
     * The full extent of the ArcGIS map service.
     */
    public val fullExtent: Envelope?
        get() {
            if (_fullExtent == null) {
                _fullExtent = Envelope.Factory.convertToPublic(coreArcGISMapServiceInfo.fullExtent)
            }
            return _fullExtent
        }

    /**
     * Whether the map service's tile cache is a single fused map cache.
     */
    public val hasSingleFusedMapCache: Boolean
        get() = coreArcGISMapServiceInfo.singleFusedMapCache

    private var _initialExtent: Envelope? = null
    /**
     * The initial extent of the ArcGIS map service.
     */
    public val initialExtent: Envelope?
        get() {
            if (_initialExtent == null) {
                _initialExtent =
                    Envelope.Factory.convertToPublic(coreArcGISMapServiceInfo.initialExtent)
            }
            return _initialExtent
        }

    /**
     * A list of the ArcGIS map service's layer IDs and names.
     */
    public val layerInfos: List<IdInfo>
        get() = coreArcGISMapServiceInfo.layerInfos.convertToPublic()

    /**
     * The name of the ArcGIS map.
     */
    public val mapName: String
        get() = coreArcGISMapServiceInfo.mapName

    /**
     * The maximum number of tiles allowed to be exported in a single `exportTiles()` request.
     */
    public val maxExportTilesCount: Int
        get() = coreArcGISMapServiceInfo.maxExportTilesCount

    /**
     * The maximum image height, in pixels.
     */
    public val maxImageHeight: Int
        get() = coreArcGISMapServiceInfo.maxImageHeight

    /**
     * The maximum image width, in pixels.
     */
    public val maxImageWidth: Int
        get() = coreArcGISMapServiceInfo.maxImageWidth

    /**
     * The maximum number of records returned per query.
     */
    public val maxRecordCount: Int
        get() = coreArcGISMapServiceInfo.maxRecordCount

    /**
     * The maximum scale at which the ArcGIS map service is visible. `null` if the value is
     * not greater than zero or is NaN.
     */
    public val maxScale: Double?
        get() {
            // The value counts only if it is above zero and not NaN. NaN is checked separately so
            // it also gives null. For example, 0.0, -1.0 and NaN give null, and 5000.0 is returned
            // as is.
            if (!coreArcGISMapServiceInfo.maxScale.lte(0.0) && !coreArcGISMapServiceInfo.maxScale.isNaN()) {
                return coreArcGISMapServiceInfo.maxScale
            }
            return null
        }

    /**
     * The minimum scale at which the ArcGIS map service is visible. `null` if the value is
     * not greater than zero or is NaN.
     */
    public val minScale: Double?
        get() {
            // This uses the same rule as maxScale. Zero, negative and NaN values give null, and
            // other values pass through unchanged.
            if (!coreArcGISMapServiceInfo.minScale.lte(0.0) && !coreArcGISMapServiceInfo.minScale.isNaN()) {
                return coreArcGISMapServiceInfo.minScale
            }
            return null
        }

    /**
     * The description of the service.
     */
    public val serviceDescription: String
        get() = coreArcGISMapServiceInfo.serviceDescription

    /**
     * The service type to which the information applies.
     */
    public val serviceSourceType: ServiceType
        get() = ServiceType.Factory.convertToPublic(coreArcGISMapServiceInfo.serviceSourceType)

    private var _spatialReference: SpatialReference? = null
    /**
     * The spatial reference of the tiling scheme.
     */
    public val spatialReference: SpatialReference?
        get() {
            if (_spatialReference == null) {
                _spatialReference = SpatialReference.Factory.convertToPublic(
                    coreArcGISMapServiceInfo.spatialReference
                )
            }
            return _spatialReference
        }

    /**
     * The image formats or modes the service supports.
     */
    public val supportedImageFormatTypes: List<String>
        get() = coreArcGISMapServiceInfo.supportedImageFormatTypes.convertToPublic()

    /**
     * Indicates if the service supports dynamic layers.
     */
    public val supportsDynamicLayers: Boolean
        get() = coreArcGISMapServiceInfo.supportsDynamicLayers

    /**
     * A list of the ArcGIS map service's table IDs and names.
     */
    public val tableInfos: List<IdInfo>
        get() = coreArcGISMapServiceInfo.tableInfos.convertToPublic()

    private var _tileInfo: TileInfo? = null
    /**
     * The tiling scheme used by the ArcGIS map service cached map.
     */
    public val tileInfo: TileInfo?
        get() {
            if (_tileInfo == null) {
                _tileInfo = TileInfo.Factory.convertToPublic(coreArcGISMapServiceInfo.tileInfo)
            }
            return _tileInfo
        }

    /**
     * The list of tile servers for the ArcGIS map service.
     */
    public val tileServers: List<String>
        get() = coreArcGISMapServiceInfo.tileServers.convertToPublic()

    private var _timeInfo: ServiceTimeInfo? = null
    /**
     * The time information of the ArcGIS map service.
     */
    public val timeInfo: ServiceTimeInfo?
        get() {
            if (_timeInfo == null) {
                _timeInfo = ServiceTimeInfo.Factory.convertToPublic(
                    coreArcGISMapServiceInfo.timeInfo
                )
            }
            return _timeInfo
        }

    private var _unit: MeasurementUnit? = null
    /**
     * The measurement unit of the ArcGIS map service.
     */
    public val unit: MeasurementUnit?
        get() {
            if (_unit == null) {
                _unit = MeasurementUnit.Factory.convertToPublic(coreArcGISMapServiceInfo.unit)
            }
            return _unit
        }

    /**
     * The core dictionary is wrapped once and reused. It is exposed only as a read-only Map.
     */
    private var _unknownJson: MutableDictionaryImpl<String, Any?>? = null
    internal val unknownJson: Map<String, Any?>
        get() {
            if (_unknownJson == null) {
                // The core object is read only on the first access. After that, the stored wrapper
                // is returned.
                val unknownJSON = coreArcGISMapServiceInfo.unknownJSON
                _unknownJson = MutableDictionaryImpl(unknownJSON)
            }
            return _unknownJson!!
        }

    /**
     * This follows the same lazy pattern as unknownJson and keeps one wrapper for the life of this
     * object.
     */
    private var _unsupportedJson: MutableDictionaryImpl<String, Any?>? = null
    internal val unsupportedJson: Map<String, Any?>
        get() {
            if (_unsupportedJson == null) {
                val unsupportedJSON = coreArcGISMapServiceInfo.unsupportedJSON
                _unsupportedJson = MutableDictionaryImpl(unsupportedJSON)
            }
            return _unsupportedJson!!
        }

    /**
     * The URL of the ArcGISMapServiceInfo object.
     */
    public val url: String?
        get() = coreArcGISMapServiceInfo.url

    /**
     * Creates a JSON string representation of the ArcGISMapServiceInfo.
     */
    override fun toJson(): String {
        return jsonSerializableDelegate.toJson()
    }

    /**
     * The factory wraps a core instance with the internal constructor. Callers outside the package
     * go through fromJsonOrNull instead.
     */
    internal object Factory :
        WrappingFactory<CoreArcGISMapServiceInfo, ArcGISMapServiceInfo>(::ArcGISMapServiceInfo)

    public companion object {
        /**
         * Returns a new ArcGISMapServiceInfo from a valid JSON representation of one, null
         * otherwise.
         */
        public fun fromJsonOrNull(json: String): ArcGISMapServiceInfo? {
            // Any Throwable from parsing or wrapping, including errors, is turned into null, so
            // invalid JSON never escapes as an exception.
            val mapServiceInfo = try {
                Factory.convertToPublic(CoreArcGISMapServiceInfo.fromJSON(json))
            } catch (throwable: Throwable) {
                null
            }
            return mapServiceInfo
        }
    }
}
