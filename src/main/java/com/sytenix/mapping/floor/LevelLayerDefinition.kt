/*
 * Wraps a core level layer definition and exposes its layer id and field names as read-only
 * properties that read through to the core object on each access. Instances come from the
 * seven-string constructor, from Factory when a core object already exists, or from
 * fromJsonOrNull, and JSON serialization is delegated to JsonSerializableImpl over the same core
 * object.
 */
package com.sytenix.mapping.floor

import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.jni.CoreLevelLayerDefinition
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.io.JsonSerializable
import com.sytenix.io.JsonSerializableImpl

public class LevelLayerDefinition(
  internal val coreLevelLayerDefinition: CoreLevelLayerDefinition
) : JsonSerializable by JsonSerializableImpl(coreLevelLayerDefinition) {
  private var _unknownJson: MutableDictionaryImpl<String, Any>? = null

  /**
   * Built from the core's unknownJSON on the first read and stored in _unknownJson, so later reads
   * return the same map instance; unsupportedJson below follows the same pattern.
   */
  internal val unknownJson: Map<String, Any>
    get() = _unknownJson ?: MutableDictionaryImpl<String, Any>(coreLevelLayerDefinition.unknownJSON)
      .also { _unknownJson = it }
  private var _unsupportedJson: MutableDictionaryImpl<String, Any>? = null

  internal val unsupportedJson: Map<String, Any>
    get() = _unsupportedJson ?: MutableDictionaryImpl<String, Any>(coreLevelLayerDefinition.unsupportedJSON)
      .also { _unsupportedJson = it }

  public val layerId: String
    get() = coreLevelLayerDefinition.layerId

  public val facilityIdField: String
    get() = coreLevelLayerDefinition.facilityIdField

  public val levelIdField: String
    get() = coreLevelLayerDefinition.levelIdField

  public val levelNumberField: String
    get() = coreLevelLayerDefinition.levelNumberField

  public val longNameField: String
    get() = coreLevelLayerDefinition.longNameField

  public val shortNameField: String
    get() = coreLevelLayerDefinition.shortNameField

  public val verticalOrderField: String
    get() = coreLevelLayerDefinition.verticalOrderField

  /**
   * The arguments are passed to the core constructor in exactly this order, which differs from the
   * order of the properties above, so a reordering here must be matched there.
   */
  public constructor(
    layerId: String,
    levelIdField: String,
    levelNumberField: String,
    shortNameField: String,
    longNameField: String,
    verticalOrderField: String,
    facilityIdField: String
  ) : this(
      CoreLevelLayerDefinition(
        layerId,
        levelIdField,
        levelNumberField,
        shortNameField,
        longNameField,
        verticalOrderField,
        facilityIdField
      )
    )

  public object Factory : WrappingFactory<CoreLevelLayerDefinition,
      LevelLayerDefinition>(::LevelLayerDefinition)

  public companion object {
    // Any Throwable raised while parsing or wrapping is caught, so malformed JSON yields null
    // instead of an exception.
    public fun fromJsonOrNull(json: String): LevelLayerDefinition? = try {
      Factory.convertToPublic(CoreLevelLayerDefinition.fromJSON(json))
    } catch (throwable: Throwable) {
      null
    }
  }
}
