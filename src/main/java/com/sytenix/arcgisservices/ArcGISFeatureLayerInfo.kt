package com.sytenix.arcgisservices

import com.sytenix.data.FeatureSubtype
import com.sytenix.data.FeatureTemplate
import com.sytenix.data.FeatureType
import com.sytenix.data.Field
import com.sytenix.geometry.Envelope
import com.sytenix.geometry.GeometryType
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.coreextensions.convertToPublic
import com.sytenix.internal.jni.CoreArcGISFeatureLayerInfo
import com.sytenix.internal.kotlinextensions.lte
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Information about a layer or table of an ArcGIS feature service.
 */
public class ArcGISFeatureLayerInfo internal constructor(
    internal val coreArcGISFeatureLayerInfo: CoreArcGISFeatureLayerInfo
) {

    /**
     * Lazily filled caches for converted wrappers. Null means either not yet converted or the core
     * returned nothing. In both cases the next getter call converts again, so only non-null
     * results are effectively kept.
     */
    private var _extent: Envelope? = null
    private var _drawingInfo: DrawingInfo? = null
    private var _timeInfo: LayerTimeInfo? = null
    private var _defaultSubtypeCode: Any? = null
    private var _editFieldsInfo: EditFieldsInfo? = null
    private var _capabilities: FeatureServiceCapabilities? = null
    private var _ownershipBasedAccessControl: OwnershipBasedAccessControlInfo? = null

    /**  Indicates whether geometry updates are allowed for the features in the layer. */
    public fun getAllowGeometryUpdates(): Boolean = coreArcGISFeatureLayerInfo.getAllowGeometryUpdates()

    /** The attribution of the service data. */
    public fun getAttribution(): String = coreArcGISFeatureLayerInfo.getAttribution()

    /** The capabilities of the service. */
    public fun getCapabilities(): FeatureServiceCapabilities {
        // The first call converts and stores the result. Later calls return the same instance, so
        // changes on the core object made after that call are not reflected.
        return _capabilities ?: FeatureServiceCapabilities.Factory.convertToPublic(coreArcGISFeatureLayerInfo.getCapabilities())!!
            .apply { _capabilities = this }
    }

    /** The CIM version of the service. */
    public fun getCimVersion(): String = coreArcGISFeatureLayerInfo.getCIMVersion()

    /** Indicates whether data for the service is versioned. */
    public fun getDataIsVersioned(): Boolean = coreArcGISFeatureLayerInfo.getDataVersioned()

    /**
     * The subtype code of the default subtype.
     */
    public fun getDefaultSubtypeCode(): Any? {
        // When the core returns null, apply still runs on the null result and stores null. The
        // next call then queries the core again.
        return _defaultSubtypeCode
            ?: coreArcGISFeatureLayerInfo.getDefaultSubtypeCode()?.convertToPublic<Any>().apply {
                _defaultSubtypeCode = this
            }
    }

    /**
     * The description of the feature layer.
     */
    public fun getDescription(): String = coreArcGISFeatureLayerInfo.getDescription()

    /** The display field name of the layer. */
    public fun getDisplayFieldName(): String {
        return coreArcGISFeatureLayerInfo.getDisplayFieldName()
    }

    /**
     * The drawing information of the feature layer.
     */
    public fun getDrawingInfo(): DrawingInfo? {
        // This uses also, not apply. The stored value is the converted result, which may be null,
        // so a null drawing info is fetched again on every call.
        return _drawingInfo ?: DrawingInfo.Factory.convertToPublic(coreArcGISFeatureLayerInfo.getDrawingInfo()).also {
            _drawingInfo = it
        }
    }

    /**
     * The edit fields information of the feature layer.
     */
    public fun getEditFieldsInfo(): EditFieldsInfo? {
        return _editFieldsInfo ?: EditFieldsInfo.Factory.convertToPublic(coreArcGISFeatureLayerInfo.getEditFieldsInfo()).also {
            _editFieldsInfo = it
        }
    }

    /**
     * Effective maximum scale as specified by the maximum scale value for the layer.
     *
     * The maximum scale parameter represents the most zoomed-in (bottom) scale on which a feature layer can be rendered.
     *
     * If the maximum scale is a value that is less than or equal to zero or not a number value then this method returns null.
     */
    public fun getEffectiveMaxScale(): Double? {
        return coreArcGISFeatureLayerInfo.getEffectiveMaxScale().takeIf {
            // A scale that lte(0.0) reports true for, or NaN, becomes null. For example, 0.0 or
            // NaN gives null, while 5000.0 is returned as is. NaN is tested separately from the
            // lte check.
            !it.lte(0.0) && !it.isNaN()
        }
    }

    /**
     * Effective minimum scale as specified by the minimum scale value for the layer.
     *
     * The minimum scale parameter represents the most zoomed-out (top) scale on which a feature layer can be rendered.
     *
     * If the minimum scale is a value that is less than or equal to zero or not a number value then this method returns null.
     */
    public fun getEffectiveMinScale(): Double? {
        return coreArcGISFeatureLayerInfo.getEffectiveMinScale().takeIf {
            !it.lte(0.0) && !it.isNaN()
        }
    }

    /** The overall extent of the layer. */
    public fun getExtent(): Envelope? {
        // Cached the same way as the other wrapper fields: a null extent is not remembered.
        return _extent ?: Envelope.Factory.convertToPublic(coreArcGISFeatureLayerInfo.getExtent()).also {
            _extent = it
        }
    }

    /** The type of service. */
    public fun getFeatureServiceType(): ArcGISFeatureLayerInfoServiceType {
        // Enum results are not cached, and Factory throws for any core value it has no mapping
        // for.
        return ArcGISFeatureLayerInfoServiceType.Factory.convertToPublic(coreArcGISFeatureLayerInfo.getServiceType())
    }

    /** The list of subtypes associated with the layer. */
    public fun getFeatureSubtypes(): List<FeatureSubtype> {
        // List getters are not cached. Each call converts the core collection again, so repeated
        // calls may yield different list instances.
        return coreArcGISFeatureLayerInfo.getFeatureSubtypes().convertToPublic()
    }

    /** The list of feature templates associated with the layer. */
    public fun getFeatureTemplates(): List<FeatureTemplate> {
        return coreArcGISFeatureLayerInfo.getFeatureTemplates().convertToPublic()
    }

    /** The FeatureType identified by the given name. */
    public fun getFeatureType(name: String): FeatureType? {
        // The name is passed to the core unchanged, and the converted result is returned even when
        // it is null.
        return FeatureType.Factory.convertToPublic(coreArcGISFeatureLayerInfo.getFeatureType(name))
    }

    /** The list of feature types associated with the layer. */
    public fun getFeatureTypes(): List<FeatureType> {
        return coreArcGISFeatureLayerInfo.getFeatureTypes().convertToPublic()
    }

    /** The Field identified by fieldName. */
    public fun getField(fieldName: String): Field? {
        // Same lookup shape as getFeatureType: the field name goes to the core unchanged and the
        // nullable result is passed through.
        return Field.Factory.convertToPublic(coreArcGISFeatureLayerInfo.getField(fieldName))
    }

    /** The list of fields associated with the service. */
    public fun getFields(): List<Field> {
        return coreArcGISFeatureLayerInfo.getFields().convertToPublic()
    }

    /** The type of geometry for the geometry field in the service. */
    public fun getGeometryType(): GeometryType {
        return GeometryType.Factory.convertToPublic(coreArcGISFeatureLayerInfo.getGeometryType())
    }

    /** The name of the global ID field. */
    public fun getGlobalIdFieldName(): String {
        return coreArcGISFeatureLayerInfo.getGlobalIdFieldName()
    }

    /** Indicates whether the layer has attachments. */
    public fun getHasAttachments(): Boolean = coreArcGISFeatureLayerInfo.getHasAttachments()

    /** Indicates whether the layer has M values. */
    public fun getHasM(): Boolean = coreArcGISFeatureLayerInfo.getHasM()

    /** Indicates whether the layer has Z values. */
    public fun getHasZ(): Boolean = coreArcGISFeatureLayerInfo.getHasZ()

    /**
     * The maximum number of records the server can return for the layer.
     */
    public fun getMaxRecordCount(): Long {
        return coreArcGISFeatureLayerInfo.getMaxRecordCount()
    }

    /**
     * Maximum scale as specified by the maximum scale value for the layer.
     *
     * The maximum scale parameter represents the most zoomed-in (bottom) scale on which a feature layer can be rendered.
     *
     * If the maximum scale is a value that is less than or equal to zero or not a number value then this method returns null.
     */
    public fun getMaxScale(): Double? {
        return coreArcGISFeatureLayerInfo.getMaxScale().takeIf {
            !it.lte(0.0) && !it.isNaN()
        }
    }

    /**
     * Minimum scale as specified by the minimum scale value for the layer.
     *
     * The minimum scale parameter represents the most zoomed-out (top) scale on which a feature layer can be rendered.
     *
     * If the minimum scale is a value that is less than or equal to zero or not a number value then this method returns null.
     */
    public fun getMinScale(): Double? {
        return coreArcGISFeatureLayerInfo.getMinScale().takeIf {
            !it.lte(0.0) && !it.isNaN()
        }
    }

    /** The name of the object ID field. */
    public fun getObjectIdFieldName(): String {
        return coreArcGISFeatureLayerInfo.getObjectIdFieldName()
    }

    /**
     * The [OwnershipBasedAccessControlInfo] used by the layer.
     */
    public fun getOwnershipBasedAccessControl(): OwnershipBasedAccessControlInfo? {
        return _ownershipBasedAccessControl ?:
            OwnershipBasedAccessControlInfo.Factory.convertToPublic(coreArcGISFeatureLayerInfo.getOwnershipBasedAccessControl()).also {
                _ownershipBasedAccessControl = it
            }
    }

    /** The list of relationship infos associated with the service. */
    public fun getRelationshipInfos(): List<RelationshipInfo> {
        return coreArcGISFeatureLayerInfo.getRelationshipInfos().convertToPublic()
    }

    /** The unique layer ID within a service. */
    public fun getServiceLayerId(): Long {
        return coreArcGISFeatureLayerInfo.getServiceLayerId()
    }

    /** The name of the service layer. */
    public fun getServiceLayerName(): String {
        return coreArcGISFeatureLayerInfo.getServiceLayerName()
    }

    /** The source service type. */
    public fun getSourceServiceType(): ServiceType {
        return ServiceType.Factory.convertToPublic(coreArcGISFeatureLayerInfo.getServiceSourceType())
    }

    /** The name of the field in the service for the subtype. */
    public fun getSubtypeField(): String {
        return coreArcGISFeatureLayerInfo.getSubtypeField()
    }

    /** Indicates whether the service supports use of SQL expressions in "WHERE" clauses of queries. */
    public fun getSupportsAdvancedQueries(): Boolean = coreArcGISFeatureLayerInfo.getSupportsAdvancedQueries()

    /** Indicates whether the service supports ownership-based access control for anonymous users. */
    public fun getSupportsObacForAnonymousUsers(): Boolean = coreArcGISFeatureLayerInfo.getSupportsOBACForAnonymousUsers()

    /** Indicates whether pagination is supported for queries. */
    public fun getSupportsPagination(): Boolean = coreArcGISFeatureLayerInfo.getSupportsPagination()

    /** Indicates whether the service supports queries for the full extent of the layer. */
    public fun getSupportsQueryExtent(): Boolean = coreArcGISFeatureLayerInfo.getSupportsQueryExtent()

    /** Indicates whether the service supports rollback on failure parameters for edit operations. */
    public fun getSupportsRollbackOnFailureParameter(): Boolean = coreArcGISFeatureLayerInfo.getSupportsRollbackOnFailureParameter()

    /** Indicates whether the service supports queries on field statistics. */
    public fun getSupportsStatistics(): Boolean = coreArcGISFeatureLayerInfo.getSupportsStatistics()

    /** The time information for the layer. */
    public fun getTimeInfo(): LayerTimeInfo? {
        return _timeInfo ?: LayerTimeInfo.Factory.convertToPublic(coreArcGISFeatureLayerInfo.getTimeInfo()).also {
            _timeInfo = it
        }
    }

    /** The name of the type ID field. */
    public fun getTypeIdFieldName(): String {
        return coreArcGISFeatureLayerInfo.getTypeIdFieldName()
    }

    /** The URL of the service layer. */
    public fun getUrl(): String {
        // A null URL from the core is turned into an empty string, so callers cannot tell a
        // missing URL from an empty one.
        return coreArcGISFeatureLayerInfo.getURL() ?: ""
    }

    /** The version of the service that publishes the layer. */
    public fun getVersion(): String {
        return coreArcGISFeatureLayerInfo.getVersion()
    }

    /** The default Z value for the layer. */
    public fun getZDefault(): Double {
        return coreArcGISFeatureLayerInfo.getZDefault()
    }

    /** Indicates whether Z defaults are enabled for the service. */
    public fun getZDefaultsEnabled(): Boolean {
        return coreArcGISFeatureLayerInfo.getZDefaultsEnabled()
    }

    /** Indicates whether the layer is visible by default. */
    public fun isVisibleByDefault(): Boolean {
        return coreArcGISFeatureLayerInfo.getDefaultVisibility()
    }

    /**
     * Builds public wrappers from core objects through the internal constructor reference.
     */
    internal object Factory :
        WrappingFactory<CoreArcGISFeatureLayerInfo, ArcGISFeatureLayerInfo>(::ArcGISFeatureLayerInfo)
}
