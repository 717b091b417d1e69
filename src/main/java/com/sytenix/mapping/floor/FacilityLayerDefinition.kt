/*
 * Describes which layer and fields in a group layer hold facility data, as a thin view over a core
 * definition. Public properties read straight through to the core object, and JSON conversion is
 * delegated to JsonSerializableImpl. The two internal maps of leftover JSON are each wrapped once,
 * on first read. Instances come from the public constructor, from Factory, or from parsing JSON in
 * the companion.
 */
package com.sytenix.mapping.floor

import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.jni.CoreFacilityLayerDefinition
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.io.JsonSerializable
import com.sytenix.io.JsonSerializableImpl

/**
 * Contains layer definitions for facility layers in a group layer.
 *
 * @property facilityIdField The facility ID field.
 * @property layerId The ID of the facility feature layer in the group layer.
 * @property nameField The field in the facility feature class that holds the name.
 * @property siteIdField The site ID field.
 */
public class FacilityLayerDefinition internal constructor(
  internal val coreFacilityLayerDefinition: CoreFacilityLayerDefinition
) : JsonSerializable by JsonSerializableImpl(coreFacilityLayerDefinition) {

  /**
   * Arguments reach the core constructor in the order declared here, with layerId first, which
   * differs from the alphabetical order of the property list above.
   */
  public constructor(layerId: String, facilityIdField: String, nameField: String, siteIdField: String):
    this(CoreFacilityLayerDefinition(layerId, facilityIdField, nameField, siteIdField))

  public val facilityIdField: String
    get() = coreFacilityLayerDefinition.facilityIdField

  public val layerId: String
    get() = coreFacilityLayerDefinition.layerId

  public val nameField: String
    get() = coreFacilityLayerDefinition.nameField

  public val siteIdField: String
    get() = coreFacilityLayerDefinition.siteIdField

  // Lazily wrapped dictionaries of the JSON parts the core does not interpret
  private lateinit var _unknownJson: MutableDictionaryImpl<String, Any>
  internal val unknownJson: Map<String, Any>
    get() {
      // Built on first access and then reused, so the core unknown-JSON dictionary is fetched only
      // on the first call.
      if (!this::_unknownJson.isInitialized) {
        _unknownJson = MutableDictionaryImpl(coreFacilityLayerDefinition.unknownJSON)
      }
      return _unknownJson
    }

  private lateinit var _unsupportedJson: MutableDictionaryImpl<String, Any>
  internal val unsupportedJson: Map<String, Any>
    get() {
      if (!this::_unsupportedJson.isInitialized) {
        _unsupportedJson = MutableDictionaryImpl(coreFacilityLayerDefinition.unsupportedJSON)
      }
      return _unsupportedJson
    }

  public companion object {
    /**
     * Creates a [FacilityLayerDefinition] from the JSON representation or null if an error occurs.
     */
    public fun fromJsonOrNull(json: String): FacilityLayerDefinition? {
      return try {
        // Any Throwable from parsing or wrapping, including errors, is caught and turned into
        // null, so callers cannot tell malformed JSON from other failures.
        Factory.convertToPublic(CoreFacilityLayerDefinition.fromJSON(json))
      } catch (ex: Throwable) {
        null
      }
    }
  }

  internal object Factory : WrappingFactory<CoreFacilityLayerDefinition, FacilityLayerDefinition>(
    ::FacilityLayerDefinition
  )
}
