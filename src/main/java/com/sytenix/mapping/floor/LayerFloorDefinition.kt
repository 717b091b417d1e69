/*
 * Wraps a native floor definition that names a single floor field, and hands JSON serialization to
 * the core object. The floor field is read from the core object on every access. The unknown and
 * unsupported JSON dictionaries are wrapped on first read and kept. The companion parses JSON and
 * turns any thrown error into null.
 */
package com.sytenix.mapping.floor

import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.jni.CoreLayerFloorDefinition
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.io.JsonSerializable
import com.sytenix.io.JsonSerializableImpl

/**
 * Define definition to represent floor-aware content for raster, tiles, and vector tile layers
 * using a single floor field.
 *
 */
public class LayerFloorDefinition(internal val coreLayerFloorDefinition: CoreLayerFloorDefinition) : JsonSerializable by JsonSerializableImpl(coreLayerFloorDefinition) {

    /**
     * The field name goes straight to the core constructor, and no check is made on it here.
     */
    public constructor(floorField : String) : this(CoreLayerFloorDefinition(floorField))

    /**
     * This value is not cached, so every read asks the core object again.
     */
    public val floorField: String get() = coreLayerFloorDefinition.floorField

    /**
     * Created on first access from the core dictionary and reused after that.
     */
    private var _unknownJson: MutableDictionaryImpl<String, Any>? = null
    /**
     * Returns a Dictionary with the properties of the floor layer definition JSON
     * that are not known by this API.
     *
     * @hide
     */
    internal val unknownJson: Map<String, Any> get() = _unknownJson ?: MutableDictionaryImpl<String, Any>(coreLayerFloorDefinition.unknownJSON).also { _unknownJson = it }
    /**
     * Created on first access from the core dictionary and reused after that.
     */
    private var _unsupportedJson: MutableDictionaryImpl<String, Any>? = null
    /**
     * Returns a Dictionary with the properties of the floor layer definition JSON
     * that are preserved during serialization but not used by this API.
     *
     * @hide
     */
    internal val unsupportedJson: Map<String, Any> get() = _unsupportedJson ?: MutableDictionaryImpl<String, Any>(coreLayerFloorDefinition.unsupportedJSON).also { _unsupportedJson = it }
    /**
     * Because Throwable is caught, any failure during parsing or wrapping returns null instead of
     * propagating.
     */
    public companion object {
        /** Copies a [LayerFloorDefinition] from json, or returns null if the json is not valid. */
        public fun fromJsonOrNull(json: String): LayerFloorDefinition? = try { Factory.convertToPublic(CoreLayerFloorDefinition.fromJSON(json)) } catch (e: Throwable) { null }
    }
    /**
     * Builds wrappers from core definitions through the primary constructor.
     */
    public object Factory : WrappingFactory<CoreLayerFloorDefinition, LayerFloorDefinition>(::LayerFloorDefinition)
}
