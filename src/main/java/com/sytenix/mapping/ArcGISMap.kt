package com.sytenix.mapping

import android.graphics.drawable.BitmapDrawable
import com.sytenix.internal.jni.CoreElement
import com.sytenix.ArcGISEnvironment
import com.sytenix.Color
import com.sytenix.LoadStatus
import com.sytenix.geometry.Envelope
import com.sytenix.geometry.EnvelopeBuilder
import com.sytenix.geometry.GeometryEngine
import com.sytenix.geometry.SpatialReference
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.collections.toPublicList
import com.sytenix.internal.jni.CoreMap
import com.sytenix.internal.kotlinextensions.lte
import com.sytenix.internal.runIfEditingAllowed
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.io.JsonSerializable
import com.sytenix.io.JsonSerializableImpl
import com.sytenix.location.IndoorPositioningDefinition
import com.sytenix.portal.LoadableImage
import com.sytenix.portal.Portal
import com.sytenix.portal.PortalFolder
import com.sytenix.portal.PortalItemContentParameters
import com.sytenix.portal.PortalItemType
import com.sytenix.portal.PortalUser
import com.sytenix.utilitynetworks.UtilityNamedTraceConfiguration
import com.sytenix.utilitynetworks.UtilityNetwork
import kotlin.coroutines.cancellation.CancellationException

public class ArcGISMap internal constructor(internal val coreMap: CoreMap, addToCache: Boolean) :
    GeoModel(coreMap), JsonSerializable by JsonSerializableImpl(coreMap) {

    init {
        // Public constructors pass true, so the new wrapper is registered with Factory under its
        // coreMap.
        if (addToCache) {
            // Cache.
            ArcGISMap.Factory.cache(coreMap, this)
        }
    }

    internal val sourceType: MapSourceType
        get() = MapSourceType.Factory.convertToPublic(coreMap.sourceType)

    /**
     * Creates an instance from an existing [Basemap].
     *
     * @param basemap the [Basemap] to create a new instance from.
     */
    public constructor(basemap: Basemap) : this(CoreMap(basemap.coreBasemap), true)

    /**
     * Creates an instance based on the given [basemapStyle].
     *
     * @param basemapStyle a basemap style preset.
     */
    public constructor(basemapStyle: BasemapStyle) : this(CoreMap(basemapStyle.coreBasemapStyle), true)

    /**
     * Creates an instance with the given [item].
     */
    public constructor(item: Item) : this(CoreMap(item.coreItem), true) {
        this._item = item
    }

    /**
     * Creates an instance with the given [spatialReference].
     */
    public constructor(spatialReference: SpatialReference? = null) : this(CoreMap(spatialReference?.coreSpatialReference), true) {
        this._spatialReference = spatialReference
    }

    /**
     * Creates an instance from the given [uri].
     */
    public constructor(uri: String) : this(CoreMap(uri), true)

    /**
     * Clones the map.
     */
    public override fun clone(): ArcGISMap {
        // The clone is a new core object, so Factory wraps it in a new ArcGISMap. A non-null core
        // object always yields a wrapper, which is why the !! is used.
        return ArcGISMap.Factory.convertToPublic(coreMap.clone() as CoreMap)!!
    }

    /**
     * The background color of the map.
     */
    public var backgroundColor: Color?
        get() = Color.Factory.convertToPublic(coreMap.backgroundColor)
        set(value) { coreMap.backgroundColor = value?.coreColor; }

    /**
     * The indoor positioning definition of the map, or null if there is none.
     */
    public val indoorPositioningDefinition: IndoorPositioningDefinition?
        get() = _indoorPositioningDefinition
            ?: IndoorPositioningDefinition.Factory.convertToPublic(coreMap.indoorPositioningDefinition)
                .also { _indoorPositioningDefinition = it }

    /**
     * The [UtilityNetwork]s of this map.
     */
    public val utilityNetworks: MutableList<UtilityNetwork>
        get() {
            // The list is wrapped once on first read, and the same instance is returned on every
            // later read.
            if (!::_utilityNetworks.isInitialized) {
                _utilityNetworks = coreMap.utilityNetworks.convertToPublic()
            }
            return _utilityNetworks
        }

    /**
     * Whether this map can be saved without passing true for forceSaveToSupportedVersion
     * to [save] or [saveAs].
     */
    internal fun canSaveWithoutForce(): Boolean = coreMap.canSaveWithoutForce()

    /**
     * The default offline settings of this map, or null if it has none.
     */
    public val offlineSettings: OfflineSettings?
        get() = _offlineSettings
            ?: OfflineSettings.Factory.convertToPublic(coreMap.offlineSettings)
                .also { _offlineSettings = it }

    /**
     * The maximum extent of the map.
     */
    public var maxExtent: Envelope?
        get() = _maxExtent
            ?: Envelope.Factory.convertToPublic(coreMap.maxExtent)
                .also { _maxExtent = it }
        set(value) {
            // Cache and core are updated together. Setting null clears the cache, so the next read
            // goes back to coreMap.
            _maxExtent = value
            coreMap.maxExtent = value?.coreEnvelope
        }

    /**
     * The maximum scale at which the map can be viewed, or null if there is no limit.
     * Null, NaN and negative values remove the limit.
     */
    public var maxScale: Double?
        get() = if (!coreMap.maxScale.lte(0.0) && !coreMap.maxScale.isNaN()) coreMap.maxScale else null
        set(value) { coreMap.maxScale = if (value != null && !value.isNaN() && !(value < 0.0)) value else 0.0; }

    /**
     * The minimum scale at which the map can be viewed, or null if there is no limit.
     * Null, NaN and negative values remove the limit.
     */
    public var minScale: Double?
        get() = if (!coreMap.minScale.lte(0.0) && !coreMap.minScale.isNaN()) coreMap.minScale else null
        set(value) { coreMap.minScale = if (value != null && !value.isNaN() && !(value < 0.0)) value else 0.0; }

    /**
     * Gets the named trace configurations of the given [utilityNetwork] that apply to this map.
     */
    public suspend fun getNamedTraceConfigurationsFromUtilityNetwork(
        utilityNetwork: UtilityNetwork
    ): Result<List<UtilityNamedTraceConfiguration>> {
        // runCatching also catches CancellationException. Rethrowing it lets coroutine
        // cancellation propagate instead of becoming a failed Result.
        return runCatching {
            CoreTaskWrapper.Factory.convertToPublic(
                coreMap.getNamedTraceConfigurationsFromUtilityNetworkAsync(utilityNetwork.coreUtilityNetwork)
            )!!.await { coreElement -> coreElement.toPublicList<UtilityNamedTraceConfiguration>() }
        }.onFailure { if (it is CancellationException) throw it }
    }

    /**
     * The reference scale of the map.
     */
    public var referenceScale: Double
        get() = coreMap.referenceScale
        set(value) { coreMap.referenceScale = value; }

    /**
     * The URI of the map, if any.
     */
    public val uri: String? get() = coreMap.uri

    /**
     * The parts of the map's JSON that are unknown.
     */
    public val unknownJson: MutableMap<String, Any?>
        get() {
            // Wrapped once on first read, so every read returns the same map instance.
            if (!::_unknownJson.isInitialized) {
                _unknownJson = coreMap.unknownJSON.convertToPublic()
            }
            return _unknownJson
        }

    /**
     * The parts of the map's JSON that are unsupported.
     */
    public val unsupportedJson: MutableMap<String, Any?>
        get() {
            if (!::_unsupportedJson.isInitialized) {
                _unsupportedJson = coreMap.unsupportedJSON.convertToPublic()
            }
            return _unsupportedJson
        }

    /**
     * These hold the first non-null wrapper that is read. A null result is not cached, so the core
     * object is queried again on the next read.
     */
    private var _indoorPositioningDefinition: IndoorPositioningDefinition? = null
    private var _maxExtent: Envelope? = null
    private var _offlineSettings: OfflineSettings? = null
    private lateinit var _unknownJson: MutableDictionaryImpl<String, Any?>
    private lateinit var _unsupportedJson: MutableDictionaryImpl<String, Any?>
    private lateinit var _utilityNetworks: MutableListImpl<UtilityNetwork>

    // Union of the extents of all tables, projected to WGS84.
    private val extent: Envelope
        get() {
            // Tables with no extent, or whose extent cannot be projected to WGS84, are skipped. If
            // none remain, the builder is returned with nothing unioned into it.
            val geometryBuilder = EnvelopeBuilder(SpatialReference.wgs84())
            val list = mutableListOf<Envelope>()

            for (table in tables) {
                val envelope: Envelope? = table.extent
                if (envelope != null) {
                    val geometry: Envelope? = GeometryEngine.projectOrNull(envelope, SpatialReference.wgs84())
                    if (geometry != null) {
                        list.add(geometry)
                    }
                }
            }

            for (second in list) {
                geometryBuilder.union(second)
            }

            return geometryBuilder.toGeometry()
        }

    private fun setItemExtentToMaxExtent(portalItem: Item) {
        // Normalizes the table-extent union around the central meridian. The cast assumes the
        // result is still an Envelope.
        val envelope = GeometryEngine.normalizeCentralMeridian(extent) as Envelope
        // An empty union leaves the item's existing extent unchanged.
        if (!envelope.isEmpty) {
            portalItem.extent = envelope
        }
    }

    // Adds the "UtilityNetwork" type keyword to the item when the map has utility networks,
    // and removes it when the map has none.
    private fun updateKeywordsForUtilityNetworks() {
        // The comparison with false also fails when item or typeKeywords is null, so a map without
        // an item is never touched.
        if (utilityNetworks.isNotEmpty() && item?.typeKeywords?.contains("UtilityNetwork") == false) {
            item?.typeKeywords?.add("UtilityNetwork")
            return
        }
        if (utilityNetworks.isEmpty() && item?.typeKeywords?.contains("UtilityNetwork") == true) {
            item?.typeKeywords?.remove("UtilityNetwork")
        }
    }

    /**
     * Saves this map back to its [PortalItem].
     *
     * The [item] property must be a [PortalItem].
     *
     * @param forceSaveToSupportedVersion whether to save even if the map contains data that cannot be
     * saved, which removes that data.
     */
    public suspend fun save(forceSaveToSupportedVersion: Boolean): Result<Unit> {
        return ArcGISEnvironment.license.runIfEditingAllowed {
            check(item != null) { "This ArcGISMap.item property must not be null." }
            check(item is PortalItem) { "This ArcGISMap.item property must be of type PortalITem." }
            // Loading first means canSaveWithoutForce reflects the loaded content.
            if (loadStatus.value != LoadStatus.Loaded) {
                load().getOrThrow()
            }
            require(forceSaveToSupportedVersion || canSaveWithoutForce()) { "Map contains data that cannot be saved. To save this map, which will remove this data, pass true for forceSaveToSupportedVersion." }
            // item is a property, so it cannot be smart-cast after the checks above. The second
            // null check gives a non-null PortalItem.
            val portalItem = item as PortalItem?
                ?: throw IllegalStateException("This ArcGISMap.item property must not be null.")
            // Keywords and extent are set on the item before updateItemProperties, so that call
            // sends them.
            updateKeywordsForUtilityNetworks()
            setItemExtentToMaxExtent(portalItem)
            portalItem.updateItemProperties().getOrThrow()
        }
    }

    /**
     * Saves this map to a new [PortalItem] in the content of the portal's user.
     *
     * @param portal the portal for the user to save the map on
     * @param folder the intended folder, or null to use the user's root content folder
     * @param title the intended map item title
     * @param description the intended map item description
     * @param tags the intended map item tags
     * @param thumbnail the intended map item thumbnail image.
     * @param forceSaveToSupportedVersion whether to save even if the map contains data that cannot be
     * saved, which removes that data.
     */
    public suspend fun saveAs(
        portal: Portal,
        folder: PortalFolder?,
        title: String,
        description: String?,
        tags: Iterable<String>,
        thumbnail: BitmapDrawable?,
        forceSaveToSupportedVersion: Boolean
    ): Result<Unit> {
        return ArcGISEnvironment.license.runIfEditingAllowed {
            if (loadStatus.value != LoadStatus.Loaded) {
                load().getOrThrow()
            }

            require(forceSaveToSupportedVersion || canSaveWithoutForce()) { "Map contains data that cannot be saved. To save this map, which will remove this data, pass true for forceSaveToSupportedVersion." }

            // The portal must be loaded before its user is known. An anonymously loaded portal has
            // no user and fails the check below.
            if (portal.loadStatus.value != LoadStatus.Loaded) {
                portal.load().getOrThrow()
            }

            check(portal.user != null) { "Map cannot be saved to a portal that is loaded anonymously" }

            // Create the new item information.
            val portalItem = PortalItem(portal, PortalItemType.WebMap).apply {
                this.title = title
                description?.let { this.description = it }
                this.tags.addAll(tags)
                this.thumbnail = thumbnail?.let { LoadableImage.createWithImage(it) }
                this.folderId = folder?.folderId
                this.thumbnail = thumbnail?.let { LoadableImage.createWithImage(it) }
            }

            // Extent is set before addPortalItem, so the new item is created with it.
            setItemExtentToMaxExtent(portalItem)
            // The utility network keyword is set on the new item, so the new item is created with it.
            if (utilityNetworks.isNotEmpty()) {
                portalItem.typeKeywords.add("UtilityNetwork")
            }

            // Get the json for the map.
            val itemData = PortalItemContentParameters.json(toJson())

            // Add the item and update the item property.
            val portalUser: PortalUser = portal.user
                ?: throw IllegalStateException("Map cannot be saved to a portal that is loaded anonymously")

            // item is assigned after getOrThrow, so it changes to the new PortalItem only when
            // adding succeeds.
            portalUser.addPortalItem(portalItem, itemData, folder)
                .getOrThrow()
                .also { item = portalItem }
        }
    }

    public companion object {

        /**
         * Creates a map from the given [json], or returns null if that fails.
         */
        public fun fromJsonOrNull(json: String): ArcGISMap? {
            // Any Throwable from parsing or wrapping, such as malformed JSON, is turned into null.
            return try {
                ArcGISMap.Factory.convertToPublic(CoreMap.fromJSON(json))
            } catch (e: Throwable) {
                null
            }
        }
    }

    /**
     * The factory builds wrappers through the internal constructor and caches them by their
     * CoreMap.
     */
    public object Factory : WrapperCachingFactory<CoreMap, ArcGISMap>(::ArcGISMap)
}

/**
 * The internal [CoreElement] for this [ArcGISMap].
 */
internal val ArcGISMap.coreElementForArcGISMap: CoreElement
    get() = CoreElement.fromMap(coreMap)
