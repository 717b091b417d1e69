/*
 * Wraps a native CoreBasemap and exposes its base and reference layers, name, URI and item to
 * Kotlin, handing API-key, JSON and load behavior to helper objects built from the same core
 * object. Every public constructor builds a CoreBasemap and calls the primary constructor with
 * true, so the new wrapper is passed to Factory.cache with that core object. Layer lists and JSON
 * dictionaries are converted once, on first access, and then kept, so later reads return the same
 * collection objects. The companion builds style-based core objects and parses JSON, returning
 * null on failure instead of throwing.
 */
package com.sytenix.mapping

import com.sytenix.ApiKeyResource
import com.sytenix.ApiKeyResourceImpl
import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreBasemap
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.platformextensions.createCoreVector
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.io.JsonSerializable
import com.sytenix.io.JsonSerializableImpl
import com.sytenix.mapping.layers.Layer

/**
 * A basemap is a map background, made up of base layers and reference layers.
 *
 * @property uri The URI of the basemap, or null if it has none.
 * @property baseLayers The base layers of the basemap.
 * @property referenceLayers The reference layers of the basemap.
 * @property name The name of the basemap
 */
public class Basemap internal constructor(
    /**
     * The [coreBasemap] instance which this class is wrapping. Can be called from
     * internal submodules.
     */
    internal val coreBasemap: CoreBasemap,
    addToCache: Boolean
) : ApiKeyResource by ApiKeyResourceImpl(coreBasemap),
    JsonSerializable by JsonSerializableImpl(coreBasemap),
    Loadable by LoadableImplWithCore(coreBasemap) {

    /**
     * Filled on the first read of baseLayers and reused afterwards; lateinit lets the getter test
     * isInitialized instead of using a nullable field.
     */
    private lateinit var _baseLayers: MutableListImpl<Layer>

    private lateinit var _referenceLayers: MutableListImpl<Layer>

    /**
     * Backing maps for unknownJson and unsupportedJson, converted lazily in the same way as the
     * layer lists.
     */
    private lateinit var _unknownJson: MutableDictionaryImpl<String, Any?>

    private lateinit var _unsupportedJson: MutableDictionaryImpl<String, Any?>

    // Cached wrapper of the basemap's item; set directly when the basemap is created from an item.
    private var _item: Item? = null

    /**
     * Registration depends on the flag: every public constructor passes true, while the internal
     * constructor lets callers such as Factory choose.
     */
    init {
        if (addToCache) Factory.cache(this.coreBasemap, this)
    }

    /**
     * Creates a basemap with the specified [Item].
     *
     * @param item the item with which to create a Basemap
     */
    public constructor(item: Item) : this(CoreBasemap(item.coreItem), true) {
        // Keeps the caller's own Item, so the item getter returns that exact object instead of
        // converting coreBasemap.item.
        _item = item
    }

    /**
     * Creates a [Basemap] with the specified [baseLayer].
     *
     * @param baseLayer one layer for this map
     */
    public constructor(baseLayer: Layer) : this(CoreBasemap(baseLayer.coreLayer), true)

    /**
     * Creates a [Basemap] with the specified [baseLayers], [referenceLayers] collections.
     *
     * @param baseLayers the layers for this map
     * @param referenceLayers reference layers for the basemap
     */
    public constructor(
        baseLayers: Iterable<Layer> = listOf(),
        referenceLayers: Iterable<Layer> = listOf()
    ) : this(
        CoreBasemap(
            baseLayers.createCoreVector(CoreElementType.LAYER),
            referenceLayers.createCoreVector(CoreElementType.LAYER)
        ),
        true
    )

    /**
     * Creates a basemap with the specified [uri].
     *
     * @param uri the URI for the basemap
     */
    public constructor(uri: String) : this(CoreBasemap(uri), true)

    /**
     * Creates a [Basemap] with the specified [BasemapStyle] and optional [BasemapStyleParameters].
     *
     *  @param basemapStyle The basemap style to use.
     *  @param basemapStyleParameters The parameters for the basemap style, or null to use none.
     */
    public constructor(
        basemapStyle: BasemapStyle,
        basemapStyleParameters: BasemapStyleParameters? = null
    ) : this(
        createCoreBasemap(basemapStyle, basemapStyleParameters),
        true
    )

    /**
     * The URI of the basemap.
     */
    public val uri: String? get() = coreBasemap.uri

    /**
     * The base layers of the basemap.
     */
    public val baseLayers: List<Layer>
        get() {
            // Converts the core layer collection only on first access; later calls skip this
            // branch and return the same MutableListImpl, typed here as a read-only List.
            if (!::_baseLayers.isInitialized) {
                _baseLayers = coreBasemap.baseLayers.convertToPublic()
            }
            return _baseLayers
        }

    /**
     * The reference layers of the basemap.
     */
    public val referenceLayers: List<Layer>
        get() {
            // Same one-time conversion as baseLayers, kept in its own field so the two collections
            // are never shared.
            if (!::_referenceLayers.isInitialized) {
                _referenceLayers = coreBasemap.referenceLayers.convertToPublic()
            }
            return _referenceLayers
        }

    /**
     * The name of the basemap.
     */
    public var name: String
        get() = coreBasemap.name
        set(value) {
            // Writes straight to the core object; no Kotlin-side copy of the name exists, so the
            // getter always reads the current core value.
            coreBasemap.name = value
        }

    /**
     * The underlying [Item] from which this basemap is being created.
     * This may be `null` when no [Item] was assigned.
     */
    public val item: Item?
        get() = _item ?: Item.Factory.convertToPublic(coreBasemap.item).also { _item = it }

    /**
     * Creates a clone of this basemap.
     */
    public fun clone(): Basemap = Factory.convertToPublic(coreBasemap.clone())!!

    /**
     * The JSON properties of this basemap that are not supported.
     */
    internal val unsupportedJson: Map<String, Any?>
        get() {
            // Converted once and kept, like the layer lists; a second read returns the same map.
            if (!::_unsupportedJson.isInitialized) {
                _unsupportedJson = coreBasemap.unsupportedJSON.convertToPublic()
            }
            return _unsupportedJson
        }

    /**
     * The JSON properties of this basemap that are not known.
     */
    internal val unknownJson: Map<String, Any?>
        get() {
            if (!::_unknownJson.isInitialized) {
                _unknownJson = coreBasemap.unknownJSON.convertToPublic()
            }
            return _unknownJson
        }

    public companion object {
        /**
         * Chooses the core constructor by whether parameters are given: Basemap(style) has null
         * parameters and uses the one-argument form, while Basemap(style, params) passes both core
         * objects.
         */
        private fun createCoreBasemap(
            basemapStyle: BasemapStyle,
            basemapStyleParameters: BasemapStyleParameters? = null
        ): CoreBasemap =
            if (basemapStyleParameters == null) {
                CoreBasemap(basemapStyle.coreBasemapStyle)
            } else {
                CoreBasemap(
                    basemapStyle.coreBasemapStyle,
                    basemapStyleParameters.coreBasemapStyleParameters
                )
            }

        /**
         * Creates a [Basemap] from its JSON representation.
         *
         * @param json A string representing the Basemap in JSON format.
         * @return A new Basemap object created from the specified json, or `null` if the
         * basemap could not be parsed.
         */
        public fun fromJsonOrNull(json: String): Basemap? = runCatching {
            // runCatching turns any exception from parsing or wrapping into null, and a null from
            // convertToPublic also yields null.
            Factory.convertToPublic(CoreBasemap.fromJSON(json))
        }.getOrNull()
    }

    /**
     * Builds wrappers with the primary constructor; clone and fromJsonOrNull both go through this
     * object to wrap core basemaps.
     */
    public object Factory : WrapperCachingFactory<CoreBasemap, Basemap>(::Basemap)
}
