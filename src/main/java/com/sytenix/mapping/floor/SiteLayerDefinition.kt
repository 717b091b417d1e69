/*
 * Wraps a core site layer definition, exposing its layer id, name field and site id field by
 * reading the core object on each access. JSON serialization is delegated to the core object, and
 * Factory and fromJsonOrNull build wrappers around existing or parsed core objects.
 */
package com.sytenix.mapping.floor

import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.jni.CoreSiteLayerDefinition
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.io.JsonSerializable
import com.sytenix.io.JsonSerializableImpl

public class SiteLayerDefinition(
  internal val coreSiteLayerDefinition: CoreSiteLayerDefinition
) : JsonSerializable by JsonSerializableImpl(coreSiteLayerDefinition) {
  private var _unknownJson: MutableDictionaryImpl<String, Any>? = null

  /**
   * Created from the core's unknownJSON only on the first read, then cached in _unknownJson for
   * later reads.
   */
  internal val unknownJson: Map<String, Any>
    get() = _unknownJson ?: MutableDictionaryImpl<String, Any>(coreSiteLayerDefinition.unknownJSON)
      .also { _unknownJson = it }
  private var _unsupportedJson: MutableDictionaryImpl<String, Any>? = null

  internal val unsupportedJson: Map<String, Any>
    get() = _unsupportedJson ?: MutableDictionaryImpl<String, Any>(coreSiteLayerDefinition.unsupportedJSON)
      .also { _unsupportedJson = it }

  public val layerId: String
    get() = coreSiteLayerDefinition.layerId

  public val nameField: String
    get() = coreSiteLayerDefinition.nameField

  public val siteIdField: String
    get() = coreSiteLayerDefinition.siteIdField

  public constructor(
    layerId: String,
    nameField: String,
    siteIdField: String
  ) : this(CoreSiteLayerDefinition(layerId, nameField, siteIdField))

  public object Factory : WrappingFactory<CoreSiteLayerDefinition,
      SiteLayerDefinition>(::SiteLayerDefinition)

  public companion object {
    // Parsing or wrapping failures of any Throwable type are swallowed and reported as null.
    public fun fromJsonOrNull(json: String): SiteLayerDefinition? = try {
      Factory.convertToPublic(CoreSiteLayerDefinition.fromJSON(json))
    } catch (throwable: Throwable) {
      null
    }
  }
}
