package com.sytenix.arcgisservices

import com.sytenix.data.FeatureSubtype
import com.sytenix.data.FeatureType
import com.sytenix.data.Field
import com.sytenix.geometry.Envelope
import com.sytenix.geometry.GeometryType
import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.coreextensions.convertToPublic
import com.sytenix.internal.jni.CoreArcGISMapServiceSublayerInfo
import com.sytenix.internal.kotlinextensions.lte
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.io.JsonSerializable
import com.sytenix.io.JsonSerializableImpl

/**
 * Obtains the parameters and layer resources information of an [ArcGISMapServiceSublayer].
 */
public class ArcGISMapServiceSublayerInfo
  /**
   * Wraps a core object and reads every property from it on demand. JSON serialization is
   * delegated to the same core object. Instances are created through Factory rather than directly.
   */
  internal constructor(
  internal val coreArcGISMapServiceSublayerInfo: CoreArcGISMapServiceSublayerInfo
) : JsonSerializable by JsonSerializableImpl(coreArcGISMapServiceSublayerInfo) {
  /**
   * Attribution element in an [ArcGISMapServiceSublayerInfo].
   */
  public val attribution: String
    get() = coreArcGISMapServiceSublayerInfo.attribution

  /**
   * A value indicating whether this sublayer can modify the layer.
   */
  public val canModifyLayer: Boolean
    get() = coreArcGISMapServiceSublayerInfo.canModifyLayer

  /**
   * A value indicating whether symbols can be scaled for this sublayer.
   */
  public val canScaleSymbols: Boolean
    get() = coreArcGISMapServiceSublayerInfo.canScaleSymbols

  // Cached wrapper, filled on the first read of capabilities and reused afterwards, so repeated
  // reads return the same instance. The `!!` throws if the conversion yields null, and in that
  // case nothing is cached.
  private var _capabilities: MapServiceCapabilities? = null

  /**
   * Provides details about the sublayer's available capabilities.
   */
  public val capabilities: MapServiceCapabilities
    get() =
      _capabilities
        ?: MapServiceCapabilities.Factory.convertToPublic(coreArcGISMapServiceSublayerInfo.capabilities)!!
          .also { _capabilities = it }

  // A null code is never effectively cached: `?:` treats a stored null as absent, so every read
  // goes back to the core object when there is no default subtype code.
  private var _defaultSubtypeCode: Any? = null

  /**
   * The default subtype code.
   */
  public val defaultSubtypeCode: Any?
    get() =
      _defaultSubtypeCode
        ?: coreArcGISMapServiceSublayerInfo.defaultSubtypeCode?.convertToPublic<Any>()
          .also { _defaultSubtypeCode = it }

  /**
   * A value indicating when the layer is opened, if the layer should be visible by default.
   */
  public val defaultVisibility: Boolean
    get() = coreArcGISMapServiceSublayerInfo.defaultVisibility

  /**
   * The server-side definition expression of the layer.
   */
  public val definitionExpression: String
    get() = coreArcGISMapServiceSublayerInfo.definitionExpression

  /**
   * The plain text description of the layer.
   */
  public val description: String
    get() = coreArcGISMapServiceSublayerInfo.description

  /**
   * The name of the attribute field that is used for display purposes.
   */
  public val displayFieldName: String
    get() = coreArcGISMapServiceSublayerInfo.displayFieldName

  // Cached on first read like the other wrapped values. Later reads return the stored DrawingInfo
  // without converting again.
  private var _drawingInfo: DrawingInfo? = null

  /**
   * DrawingInfo from the sublayer.
   */
  public val drawingInfo: DrawingInfo
    get() =
      _drawingInfo
        ?: DrawingInfo.Factory.convertToPublic(coreArcGISMapServiceSublayerInfo.drawingInfo)!!
          .also { _drawingInfo = it }

  /**
   * The effective maximum scale of the layer, taking into account the map service's minimum and
   * maximum scale properties and maxScale property. Returns null if the value is not positive.
   */
  public val effectiveMaxScale: Double?
    get() =
      if (!coreArcGISMapServiceSublayerInfo.effectiveMaxScale.lte(0.0) &&
        !coreArcGISMapServiceSublayerInfo.effectiveMaxScale.isNaN()
      ) coreArcGISMapServiceSublayerInfo.effectiveMaxScale else null

  /**
   * The effective minimum scale of the layer, taking into account the map service's minimum and
   * maximum scale properties and minScale property. Returns null if the value is not positive.
   */
  public val effectiveMinScale: Double?
    get() =
      if (!coreArcGISMapServiceSublayerInfo.effectiveMinScale.lte(0.0) &&
        !coreArcGISMapServiceSublayerInfo.effectiveMinScale.isNaN()
      ) coreArcGISMapServiceSublayerInfo.effectiveMinScale else null

  // Converted from the core envelope once and then reused, so repeated reads of extent give the
  // same Envelope instance.
  private var _extent: Envelope? = null

  /**
   * The full extent of the layer.
   */
  public val extent: Envelope
    get() = _extent ?: Envelope.Factory.convertToPublic(coreArcGISMapServiceSublayerInfo.extent)!!.also { _extent = it }

  /**
   * The feature subtypes for the sublayer.
   */
  public val featureSubtypes: List<FeatureSubtype>
    get() = coreArcGISMapServiceSublayerInfo.featureSubtypes.convertToPublic()

  /**
   * The defined types for the layer.
   */
  public val featureTypes: List<FeatureType>
    get() = coreArcGISMapServiceSublayerInfo.featureTypes.convertToPublic()

  /**
   * Gets details about a specified field name in the sublayer's feature class.
   *
   * @param fieldName The string value of the field name in question.
   * @return A `Field` that describes the field named by `fieldName`.
   */
  public fun getField(fieldName: String): Field =
    Field.Factory.convertToPublic(coreArcGISMapServiceSublayerInfo.getField(fieldName))!!

  /**
   * Gets details about all the fields in the sublayer's feature class.
   */
  public fun getFields(): List<Field> =
    coreArcGISMapServiceSublayerInfo.fields.convertToPublic()

  /**
   * The [GeometryType] of the sublayer.
   */
  public val geometryType: GeometryType
    get() = GeometryType.Factory.convertToPublic(coreArcGISMapServiceSublayerInfo.geometryType)

  /**
   * Indicates if the features in the sublayer have attachments.
   *
   */
  public val hasAttachments: Boolean
    get() = coreArcGISMapServiceSublayerInfo.hasAttachments

  /**
   * Indicates if the sublayer has labels defined.
   */
  public val hasLabels: Boolean
    get() = coreArcGISMapServiceSublayerInfo.hasLabels

  /**
   * Indicates if the sublayer has m-values.
   */
  public val hasM: Boolean
    get() = coreArcGISMapServiceSublayerInfo.hasM

  /**
   * Indicates if the sublayer has z-values.
   */
  public val hasZ: Boolean
    get() = coreArcGISMapServiceSublayerInfo.hasZ

  /**
   * The maximum number of records returned in a query.
   */
  public val maxRecordCount: Long
    get() = coreArcGISMapServiceSublayerInfo.maxRecordCount

  /**
   * The maximum scale for the layer. Returns null if the value is not positive.
   */
  public val maxScale: Double?
    get() =
      if (!coreArcGISMapServiceSublayerInfo.maxScale.lte(0.0) &&
        !coreArcGISMapServiceSublayerInfo.maxScale.isNaN()
      ) coreArcGISMapServiceSublayerInfo.maxScale else null

  /**
   * The minimum scale for the layer. Returns null if the value is not positive.
   */
  public val minScale: Double?
    get() =
      if (!coreArcGISMapServiceSublayerInfo.minScale.lte(0.0) &&
        !coreArcGISMapServiceSublayerInfo.minScale.isNaN()
      ) coreArcGISMapServiceSublayerInfo.minScale else null

  // Cached on first read. Later reads return the stored wrapper without calling the core getter
  // again.
  private var _ownershipBasedAccessControl: OwnershipBasedAccessControlInfo? = null

  /**
   * The ownership based access control information for the layer.
   */
  public val ownershipBasedAccessControl: OwnershipBasedAccessControlInfo
    get() =
      _ownershipBasedAccessControl
        ?: OwnershipBasedAccessControlInfo.Factory.convertToPublic(coreArcGISMapServiceSublayerInfo.ownershipBasedAccessControl)!!
          .also { _ownershipBasedAccessControl = it }

  // When there is no parent layer, the stored value stays null. Each read then queries the core
  // object again, because `?:` cannot tell "not yet read" from "no parent".
  private var _parentLayerInfo: IdInfo? = null

  /**
   * The parent layer's [IdInfo]. Returns null if there is no parent layer.
   */
  public val parentLayerInfo: IdInfo?
    get() = _parentLayerInfo ?: IdInfo.Factory.convertToPublic(coreArcGISMapServiceSublayerInfo.parentLayerInfo).also { _parentLayerInfo = it }

  /**
   * Relationship information about the sublayer.
   */
  public val relationshipInfos: List<RelationshipInfo>
    get() = coreArcGISMapServiceSublayerInfo.relationshipInfos.convertToPublic()

  /**
   * Sub-layer ID of the sublayer.
   */
  public val serviceLayerId: Long
    get() = coreArcGISMapServiceSublayerInfo.serviceLayerId

  /**
   * The name of the sublayer.
   */
  public val serviceLayerName: String
    get() = coreArcGISMapServiceSublayerInfo.serviceLayerName

  /**
   * The list of child layers' [IdInfo]s.
   */
  public val sublayerInfos: List<IdInfo>?
    get() = coreArcGISMapServiceSublayerInfo.sublayerInfos.convertToPublic()

  /**
   * An enum value indicating the sublayer type.
   */
  public val sublayerType: ArcGISMapServiceSublayerType
    get() = ArcGISMapServiceSublayerType.Factory.convertToPublic(coreArcGISMapServiceSublayerInfo.sublayerType)

  /**
   * The name of the field containing the subtype code.
   */
  public val subtypeField: String
    get() = coreArcGISMapServiceSublayerInfo.subtypeField

  /**
   * Indicates whether the sublayer supports advanced queries.
   */
  public val supportsAdvancedQueries: Boolean
    get() = coreArcGISMapServiceSublayerInfo.supportsAdvancedQueries

  /**
   * Indicates if the sublayer supports summary statistics.
   */
  public val supportsStatistics: Boolean
    get() = coreArcGISMapServiceSublayerInfo.supportsStatistics

  // Cached on first read, so repeated reads of timeInfo return the same LayerTimeInfo instance.
  private var _timeInfo: LayerTimeInfo? = null

  /**
   * The LayerTimeInfo defining the time information for the sublayer.
   */
  public val timeInfo: LayerTimeInfo
    get() = _timeInfo ?: LayerTimeInfo.Factory.convertToPublic(coreArcGISMapServiceSublayerInfo.timeInfo)!!.also { _timeInfo = it }

  /**
   * The field name for the field that holds the type ID.
   */
  public val typeIdFieldName: String
    get() = coreArcGISMapServiceSublayerInfo.typeIdFieldName

  /**
   * Extra JSON content in an [ArcGISMapServiceSublayerInfo].
   */
  internal val unknownJson: Map<String, Any>
    get() = _unknownJson
      ?: MutableDictionaryImpl<String, Any>(coreArcGISMapServiceSublayerInfo.unknownJSON)
        .also { _unknownJson = it }

  // Holds the map built around the core unknownJSON dictionary. It is created on first read of
  // unknownJson and reused afterwards.
  private var _unknownJson: MutableDictionaryImpl<String, Any>? = null

  /**
   * Unsupported JSON content in an [ArcGISMapServiceSublayerInfo].
   */
  internal val unsupportedJson: Map<String, Any>
    get() = _unsupportedJson
      ?: MutableDictionaryImpl<String, Any>(coreArcGISMapServiceSublayerInfo.unsupportedJSON)
        .also { _unsupportedJson = it }

  // Holds the map built around the core unsupportedJSON dictionary. It is created on first read of
  // unsupportedJson and reused afterwards.
  private var _unsupportedJson: MutableDictionaryImpl<String, Any>? = null

  /**
   * The URL of a map service layer.
   *
   */
  public val url: String?
    get() = coreArcGISMapServiceSublayerInfo.url

  /**
   * The version of the map service layer.
   *
   */
  public val version: String
    get() = coreArcGISMapServiceSublayerInfo.version

  /**
   * Whether or not the sublayer supports standardized queries.
   */
  public val useStandardizedQueries: Boolean
    get() = coreArcGISMapServiceSublayerInfo.useStandardizedQueries

  /**
   * If the underlying source of the sublayer is versioned.
   */
  public fun isDataVersioned(): Boolean {
    return coreArcGISMapServiceSublayerInfo.isDataVersioned
  }

  // Entry point for building an instance from JSON text instead of wrapping an existing core
  // object.
  public companion object {
    /**
     * Creates an [ArcGISMapServiceSublayerInfo] from a JSON string, or returns null if it can't be created.
     */
    public fun fromJsonOrNull(json: String): ArcGISMapServiceSublayerInfo? =
      try {
        // Parses with the core object and then wraps the result through Factory, the same path
        // used for every other instance.
        Factory.convertToPublic(CoreArcGISMapServiceSublayerInfo.fromJSON(json))
      } catch (e: Throwable) {
        // Any Throwable raised while parsing or wrapping becomes null, so callers cannot tell
        // which failure occurred.
        null
      }
  }

  // Builds public wrappers from core objects by calling the internal constructor.
  public object Factory :
    WrappingFactory<CoreArcGISMapServiceSublayerInfo, ArcGISMapServiceSublayerInfo>(
      ::ArcGISMapServiceSublayerInfo
    )
}
