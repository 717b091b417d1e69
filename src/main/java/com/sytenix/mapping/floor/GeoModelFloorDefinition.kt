/*
 * Wraps a native geomodel floor definition that links facility and level layer definitions with an
 * optional site layer definition. JSON serialization is handed to the core object. When it is
 * built from wrappers, the secondary constructor fills the private caches, so the getters return
 * the caller's own objects. When it is built from a core object, each getter converts the core
 * definition on first read and keeps the result. The unknown and unsupported JSON maps are also
 * created lazily and kept.
 */
package com.sytenix.mapping.floor

import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.jni.CoreGeoModelFloorDefinition
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.io.JsonSerializable
import com.sytenix.io.JsonSerializableImpl

/**
 * Geomodel floor definition for representing floor-aware content within 3D scene layers with geomodels.
 *
 */
public class GeoModelFloorDefinition(internal val coreGeoModelFloorDefinition: CoreGeoModelFloorDefinition) : JsonSerializable by JsonSerializableImpl(coreGeoModelFloorDefinition) {

    /**
     * The core object receives the core handles of the given definitions, and a null site
     * definition is passed through as null.
     */
    public constructor(facilityLayerDefinition: FacilityLayerDefinition, levelLayerDefinition: LevelLayerDefinition, siteLayerDefinition: SiteLayerDefinition?)
            : this(CoreGeoModelFloorDefinition(facilityLayerDefinition.coreFacilityLayerDefinition, levelLayerDefinition.coreLevelLayerDefinition, siteLayerDefinition?.coreSiteLayerDefinition)
    ) {
        // The property initializers below run inside the primary constructor call, before this
        // body, so these assignments are not reset to null.
        _facilityLayerDefinition = facilityLayerDefinition
        _levelLayerDefinition = levelLayerDefinition
        _siteLayerDefinition = siteLayerDefinition
    }

    /**
     * The getter asserts a non-null result, so a null conversion of the core facility definition
     * throws NullPointerException. The level getter behaves the same way.
     */
    private var _facilityLayerDefinition: FacilityLayerDefinition? = null
    /** The definition of the facilities layer to be referenced in this floor-aware geomodel. */
    public val facilityLayerDefinition: FacilityLayerDefinition get() = _facilityLayerDefinition ?: FacilityLayerDefinition.Factory.convertToPublic(coreGeoModelFloorDefinition.facilityLayerDefinition)!!.also { _facilityLayerDefinition = it }
    private var _levelLayerDefinition: LevelLayerDefinition? = null
    /** The definition of the levels layer to be referenced in this floor-aware geomodel. */
    public val levelLayerDefinition: LevelLayerDefinition get() = _levelLayerDefinition ?: LevelLayerDefinition.Factory.convertToPublic(coreGeoModelFloorDefinition.levelLayerDefinition)!!.also { _levelLayerDefinition = it }
    /**
     * The site definition is optional. A null result is not held, so it is converted again on
     * every read.
     */
    private var _siteLayerDefinition: SiteLayerDefinition? = null
    /** The definition of the sites layer to be referenced in this floor-aware geomodel. */
    public val siteLayerDefinition: SiteLayerDefinition? get() = _siteLayerDefinition ?: SiteLayerDefinition.Factory.convertToPublic(coreGeoModelFloorDefinition.siteLayerDefinition).also { _siteLayerDefinition = it }

    /**
     * The core dictionary is wrapped on first read, and that same wrapper is returned from then
     * on.
     */
    private var _unknownJson: MutableDictionaryImpl<String, Any>? = null
    /**
     * Returns a Dictionary with the properties of the GeoModel floor layer definition JSON
     * that are not known by this API.
     *
     * @hide
     */
    internal val unknownJson: Map<String, Any> get() = _unknownJson ?: MutableDictionaryImpl<String, Any>(coreGeoModelFloorDefinition.unknownJSON).also { _unknownJson = it }
    private var _unsupportedJson: MutableDictionaryImpl<String, Any>? = null
    /**
     * Returns a Dictionary with the properties of the GeoModel floor layer definition JSON
     * that are preserved during serialization but not used by this API.
     *
     * @hide
     */
    internal val unsupportedJson: Map<String, Any> get() = _unsupportedJson ?: MutableDictionaryImpl<String, Any>(coreGeoModelFloorDefinition.unsupportedJSON).also { _unsupportedJson = it }
    /**
     * Catching Throwable means any failure while parsing or wrapping, not just invalid JSON,
     * yields null.
     */
    public companion object {
        /** Copies a [GeoModelFloorDefinition] from json, or returns null if the json is not valid. */
        public fun fromJsonOrNull(json: String): GeoModelFloorDefinition? = try { Factory.convertToPublic(CoreGeoModelFloorDefinition.fromJSON(json)) } catch (e: Throwable) { null }
    }
    /**
     * A public factory that maps core definitions to wrappers through the primary constructor.
     */
    public object Factory : WrappingFactory<CoreGeoModelFloorDefinition, GeoModelFloorDefinition>(::GeoModelFloorDefinition)
}
