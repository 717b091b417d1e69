package com.sytenix.data

import com.sytenix.LoadStatus
import com.sytenix.internal.jni.CoreElement
import com.sytenix.arcgisservices.ArcGISFeatureLayerInfo
import com.sytenix.arcgisservices.RelationshipInfo
import com.sytenix.geometry.Geometry
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.coreextensions.convertToPublic
import com.sytenix.internal.jni.CoreArcGISFeatureTable
import com.sytenix.mapping.featureforms.FeatureFormDefinition
import com.sytenix.mapping.featureforms.FeatureFormSource
import com.sytenix.mapping.featureforms.FeatureFormSourceImpl
import java.util.concurrent.CancellationException

/**
 * Abstract [FeatureTable] class with methods specific to ArcGIS feature tables.
 */
public sealed class ArcGISFeatureTable(
    internal val coreArcGISFeatureTable: CoreArcGISFeatureTable
) : FeatureTable(
    coreArcGISFeatureTable,
    addToCache = false
), FeatureFormSource {

    /**
     * Created once per table. featureFormDefinition is always read through this instance.
     */
    private val featureFormSourceImpl = FeatureFormSourceImpl(coreArcGISFeatureTable)

    /**
     * A cached [ArcGISFeatureLayerInfo] instance. Set by [layerInfo].
     */
    private var _layerInfo: ArcGISFeatureLayerInfo? = null
    private var _contingentValuesDefinition: ContingentValuesDefinition? = null
    private var _defaultSubtypeCode: Any? = null
    private lateinit var _unknownJson: MutableDictionaryImpl<String, Any>
    private lateinit var _unsupportedJson: MutableDictionaryImpl<String, Any>

    /**
     * The feature layer's metadata information, converted once and then cached.
     */
    public val layerInfo: ArcGISFeatureLayerInfo?
        get() {
            // The cache is keyed on null. If the core table has no layer info, conversion is tried
            // again on every read. Once a value is stored it is never refreshed, so later changes
            // in the core table are not seen here.
            if (_layerInfo == null) {
                _layerInfo = ArcGISFeatureLayerInfo.Factory.convertToPublic(coreArcGISFeatureTable.layerInfo)
            }
            return _layerInfo
        }

    /**
     * A property containing contingent values definition information
     */
    public val contingentValuesDefinition: ContingentValuesDefinition
        get() {
            if (_contingentValuesDefinition == null) {
                // If conversion yields null, the !! throws from the getter. In that case nothing
                // is cached, so the next read tries again.
                _contingentValuesDefinition = ContingentValuesDefinition.Factory.convertToPublic(coreArcGISFeatureTable.contingentValuesDefinition)!!
            }
            return _contingentValuesDefinition!!
        }

    /**
     * Whether the table has attachments.
     */
    public val hasAttachments: Boolean
        get() = coreArcGISFeatureTable.hasAttachments

    /**
     * The name of the object ID field.
     */
    public val objectIdField: String
        get() = coreArcGISFeatureTable.objectIdField

    /**
     * The name of the Global ID field (for sources that support Global IDs).
     */
    public val globalIdField: String
        get() = coreArcGISFeatureTable.globalIdField

    /**
     * Indicates whether this table uses advanced symbology.
     */
    public var useAdvancedSymbology: Boolean
        get() = coreArcGISFeatureTable.useAdvancedSymbology
        set(value) {
            // The write goes straight to the core table and nothing is cached, so the getter
            // always reflects the core value.
            coreArcGISFeatureTable.useAdvancedSymbology = value
        }

    /**
     * The subtype code of the default subtype, or null if the ArcGISFeatureTable doesn't
     * have one. Converted once and then cached.
     */
    public val defaultSubtypeCode: Any?
        get() {
            // A null code means the table has no default subtype, and that case is looked up again
            // on every read. A non-null code is converted once and returned from the cache from
            // then on.
            if (_defaultSubtypeCode == null) {
                _defaultSubtypeCode = coreArcGISFeatureTable.defaultSubtypeCode?.convertToPublic()
            }
            return _defaultSubtypeCode
        }

    /**
     * The name of the user performing operations on the table.
     */
    public val username: String
        get() = coreArcGISFeatureTable.username

    /**
     * Whether or not this table has any local edits.
     */
    public fun hasLocalEdits(): Boolean {
        // Synchronous and uncached; each call asks the core table again.
        return coreArcGISFeatureTable.hasLocalEdits()
    }

    /**
     * The number of feature additions made to this table.
     */
    public suspend fun getAddedFeaturesCount(): Result<Long> {
        val result = kotlin.runCatching {
            // The !! turns a null wrapper into a NullPointerException. It is raised inside
            // runCatching, so the caller sees it as a failed Result, not as a thrown exception.
            val wrapper: CoreTaskWrapper = CoreTaskWrapper.Factory.convertToPublic(coreArcGISFeatureTable.addedFeaturesCount)!!
            wrapper.await { coreElement ->
                coreElement.valueAsInt64
            }
        }
        // kotlin.runCatching also catches CancellationException, so it is rethrown here. Coroutine
        // cancellation then propagates to the caller instead of coming back as a failed Result.
        // The same step follows every runCatching block in the suspend functions below.
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        return result
    }

    /**
     * The number of feature deletions made to this table.
     */
    public suspend fun getDeletedFeaturesCount(): Result<Long> {
        val result = kotlin.runCatching {
            val wrapper: CoreTaskWrapper = CoreTaskWrapper.Factory.convertToPublic(coreArcGISFeatureTable.deletedFeaturesCount)!!
            wrapper.await { coreElement ->
                coreElement.valueAsInt64
            }
        }
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        return result
    }

    /**
     * The number of feature updates made to this table.
     */
    public suspend fun getUpdatedFeaturesCount(): Result<Long> {
        val result = kotlin.runCatching {
            val wrapper: CoreTaskWrapper = CoreTaskWrapper.Factory.convertToPublic(coreArcGISFeatureTable.updatedFeaturesCount)!!
            wrapper.await { coreElement ->
                coreElement.valueAsInt64
            }
        }
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        return result
    }

    /**
     * The number of local edits made to this table.
     */
    public suspend fun getLocalEditsCount(): Result<Long> {
        val result = kotlin.runCatching {
            val wrapper: CoreTaskWrapper = CoreTaskWrapper.Factory.convertToPublic(coreArcGISFeatureTable.localEditsCount)!!
            wrapper.await { coreElement ->
                coreElement.valueAsInt64
            }
        }
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        return result
    }

    /**
     * The features added to this table.
     */
    public suspend fun getAddedFeatures(): Result<FeatureQueryResult> {
        val result = kotlin.runCatching {
            // Failures in the core task or the !! conversion come back as a failed Result.
            val wrapper: CoreTaskWrapper = CoreTaskWrapper.Factory.convertToPublic(coreArcGISFeatureTable.addedFeatures)!!
            wrapper.await { coreElement ->
                FeatureQueryResult.Factory.convertToPublic(coreElement.valueAsFeatureQueryResult)!!
            }
        }
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        return result
    }

    /**
     * The features deleted from this table.
     */
    public suspend fun getDeletedFeatures(): Result<FeatureQueryResult> {
        val result = kotlin.runCatching {
            val wrapper: CoreTaskWrapper = CoreTaskWrapper.Factory.convertToPublic(coreArcGISFeatureTable.deletedFeatures)!!
            wrapper.await { coreElement ->
                FeatureQueryResult.Factory.convertToPublic(coreElement.valueAsFeatureQueryResult)!!
            }
        }
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        return result
    }

    /**
     * The features updated in this table.
     */
    public suspend fun getUpdatedFeatures(): Result<FeatureQueryResult> {
        val result = kotlin.runCatching {
            val wrapper: CoreTaskWrapper = CoreTaskWrapper.Factory.convertToPublic(coreArcGISFeatureTable.updatedFeatures)!!
            wrapper.await { coreElement ->
                FeatureQueryResult.Factory.convertToPublic(coreElement.valueAsFeatureQueryResult)!!
            }
        }
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        return result
    }

    /**
     * All local edits that have been made to this table.
     */
    public suspend fun getLocalEdits(): Result<LocalFeatureEditsResult> {
        val result = kotlin.runCatching {
            val wrapper: CoreTaskWrapper = CoreTaskWrapper.Factory.convertToPublic(coreArcGISFeatureTable.localEdits)!!
            wrapper.await { coreElement ->
                LocalFeatureEditsResult.Factory.convertToPublic(coreElement.valueAsLocalFeatureEditsResult)!!
            }
        }
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        return result
    }

    /**
     * A property containing all the editable fields in this feature table.
     */
    public val editableAttributeFields: List<Field>
        get() = coreArcGISFeatureTable.editableAttributeFields.convertToPublic()

    /**
     * The set of subtypes defined on this table.
     */
    public val featureSubtypes: List<FeatureSubtype>
        get() = coreArcGISFeatureTable.featureSubtypes.convertToPublic()

    /**
     * The feature templates defined on this table.
     */
    public val featureTemplates: List<FeatureTemplate>
        get() = coreArcGISFeatureTable.featureTemplates.convertToPublic()

    /**
     * Unknown JSON of the table, converted once and then cached.
     */
    public val unknownJson: Map<String, Any>
        get() {
            // The wrapper is built on first read and the same instance is returned on every later
            // read. It is built from the core table's unknownJSON as it stood at that first read.
            if (!::_unknownJson.isInitialized) {
                _unknownJson = MutableDictionaryImpl(coreArcGISFeatureTable.unknownJSON)
            }
            return _unknownJson
        }

    /**
     * Unsupported JSON of the table, converted once and then cached.
     */
    public val unsupportedJson: Map<String, Any>
        get() {
            // Same caching rule as unknownJson: the wrapper is built once on first read and reused
            // after that.
            if (!::_unsupportedJson.isInitialized) {
                _unsupportedJson = MutableDictionaryImpl(coreArcGISFeatureTable.unsupportedJSON)
            }
            return _unsupportedJson
        }

    /**
     * The ID of the service layer from which this table originates.
     */
    public val serviceLayerId: Long
        get() = coreArcGISFeatureTable.serviceLayerId

    /**
     * The name of the subtype field.
     */
    public val subtypeField: String
        get() = coreArcGISFeatureTable.subtypeField

    /**
     * Validates the relationship constraints of the given feature.
     */
    public suspend fun validateRelationshipConstraints(feature: ArcGISFeature): Result<RelationshipConstraintViolation?> {
        val result = kotlin.runCatching {
            val wrapper: CoreTaskWrapper = CoreTaskWrapper.Factory.convertToPublic(
                coreArcGISFeatureTable.validateRelationshipConstraintsAsync(feature.coreArcGISFeature)
            )!!
            // Unlike the other suspend functions, the converted value here is not asserted with
            // !!.
            wrapper.await { coreElement ->
                RelationshipConstraintViolation.Factory.convertToPublic(coreElement.valueAsRelationshipConstraintViolation)
            }
        }
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        return result
    }

    /**
     * The name of the field that contains the type ID value for this feature table.
     */
    public val typeIdField: String
        get() = coreArcGISFeatureTable.typeIdField

    /**
     * The list of all [FeatureType]s in the table.
     */
    public val featureTypes: List<FeatureType>
        get() = coreArcGISFeatureTable.featureTypes.convertToPublic()

    /**
     * Returns a [FeatureType] with the given name belonging to this table or null
     * if it can't be obtained. The table must be loaded.
     */
    public fun getFeatureType(name: String): FeatureType? {
        // check throws IllegalStateException if the table is not Loaded, and that exception is not
        // caught. After the check, any failure in the core lookup or the conversion is turned into
        // null.
        check(loadStatus.value == LoadStatus.Loaded)
        return kotlin.runCatching { FeatureType.Factory.convertToPublic(coreArcGISFeatureTable.getFeatureType(name)) }.getOrNull()
    }

    /**
     * Returns a [FeatureTemplate] with the given name belonging to this table or null
     * if it can't be obtained. The table must be loaded.
     */
    public fun getFeatureTemplate(name: String): FeatureTemplate? {
        // Same contract as getFeatureType: it throws when the table is not loaded and returns null
        // on any later failure.
        check(loadStatus.value == LoadStatus.Loaded)
        return kotlin.runCatching { FeatureTemplate.Factory.convertToPublic(coreArcGISFeatureTable.getFeatureTemplate(name)) }.getOrNull()
    }

    /**
     * Creates a new feature of the given subtype with an optional geometry.
     */
    public fun createFeature(
        featureSubtype: FeatureSubtype,
        geometry: Geometry? = null
    ): ArcGISFeature {
        // Not wrapped in runCatching, so a null conversion throws NullPointerException straight to
        // the caller.
        return ArcGISFeature.Factory.convertToPublic(
            coreArcGISFeatureTable.createFeatureWithSubtypeAndGeometry(
                featureSubtype.coreFeatureSubtype,
                geometry?.coreGeometry
            )
        )!!
    }

    /**
     * Creates a new feature from the given template with an optional geometry.
     */
    public fun createFeature(
        featureTemplate: FeatureTemplate,
        geometry: Geometry? = null
    ): ArcGISFeature {
        // Same as the subtype overload: a null conversion throws directly, and a null geometry is
        // passed to the core call as null.
        return ArcGISFeature.Factory.convertToPublic(
            coreArcGISFeatureTable.createFeatureWithTemplateAndGeometry(
                featureTemplate.coreFeatureTemplate,
                geometry?.coreGeometry
            )
        )!!
    }

    /**
     * Creates a new feature of the given type with an optional geometry.
     */
    public fun createFeature(
        featureType: FeatureType,
        geometry: Geometry? = null
    ): ArcGISFeature {
        // Same as the other createFeature overloads: a null conversion throws directly.
        return ArcGISFeature.Factory.convertToPublic(
            coreArcGISFeatureTable.createFeatureWithTypeAndGeometry(
                featureType.coreFeatureType,
                geometry?.coreGeometry
            )
        )!!
    }

    /**
     * Returns a list of [ArcGISFeatureTable]s related to this feature table.
     */
    public val relatedTables: List<ArcGISFeatureTable>
        get() = coreArcGISFeatureTable.relatedTables.convertToPublic()

    /**
     * Query for the number of features related to the given feature, optionally using parameters.
     */
    public suspend fun queryRelatedFeatureCount(
        feature: ArcGISFeature,
        parameters: RelatedQueryParameters? = null
    ): Result<Long> {
        val result = kotlin.runCatching {
            // A null parameters value selects the plain core query, and a non-null value selects
            // the parameterized one. Both branches read the count through valueAsUInt64.
            if (parameters != null) {
                val wrapper: CoreTaskWrapper = CoreTaskWrapper.Factory.convertToPublic(
                    coreArcGISFeatureTable.queryRelatedFeatureCountWithParameters(
                        feature.coreArcGISFeature,
                        parameters.coreRelatedQueryParameters
                    )
                )!!
                wrapper.await { coreElement ->
                    coreElement.valueAsUInt64
                }
            } else {
                val wrapper: CoreTaskWrapper = CoreTaskWrapper.Factory.convertToPublic(
                    coreArcGISFeatureTable.queryRelatedFeatureCount(
                        feature.coreArcGISFeature
                    )
                )!!
                wrapper.await { coreElement ->
                    coreElement.valueAsUInt64
                }
            }
        }
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        return result
    }

    /**
     * Query for features related to the given feature, optionally using parameters.
     */
    public suspend fun queryRelatedFeatures(
        feature: ArcGISFeature,
        parameters: RelatedQueryParameters? = null
    ): Result<List<@JvmSuppressWildcards RelatedFeatureQueryResult>> {
        val result = kotlin.runCatching {
            // The branch choice matches queryRelatedFeatureCount. Both branches convert the
            // returned core array into a list of RelatedFeatureQueryResult.
            if (parameters != null) {
                val wrapper: CoreTaskWrapper = CoreTaskWrapper.Factory.convertToPublic(
                    coreArcGISFeatureTable.queryRelatedFeaturesWithParameters(
                        feature.coreArcGISFeature,
                        parameters.coreRelatedQueryParameters
                    )
                )!!
                wrapper.await { coreElement ->
                    coreElement.valueAsArray.convertToPublic<RelatedFeatureQueryResult>()
                }
            } else {
                val wrapper: CoreTaskWrapper = CoreTaskWrapper.Factory.convertToPublic(
                    coreArcGISFeatureTable.queryRelatedFeatures(
                        feature.coreArcGISFeature
                    )
                )!!
                wrapper.await { coreElement ->
                    coreElement.valueAsArray.convertToPublic<RelatedFeatureQueryResult>()
                }
            }
        }
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        return result
    }

    /**
     * Returns the tables related through the given relationship, or an empty list on failure.
     */
    public fun tryGetRelatedTables(relationshipInfo: RelationshipInfo): List<ArcGISFeatureTable> {
        // Any Throwable from the core call or the conversion yields an empty list. Callers
        // therefore cannot tell a failure apart from a relationship with no tables.
        return try {
            coreArcGISFeatureTable.getRelatedTablesWithRelationshipInfo(relationshipInfo.coreRelationshipInfo).convertToPublic()
        } catch (ignore: Throwable) {
            emptyList()
        }
    }

    /**
     * Returns the contingent values for the given feature and field name, or null if they
     * can't be obtained.
     */
    public fun getContingentValuesOrNull(feature: ArcGISFeature, field: String): ContingentValuesResult? {
        // Both a core failure and a null conversion (through the !! inside runCatching) come back
        // as null.
        return kotlin.runCatching {
            ContingentValuesResult.Factory.convertToPublic(
                coreArcGISFeatureTable.getContingentValues(feature.coreArcGISFeature, field)
            )!!
        }.getOrNull()
    }

    /**
     * Returns a list of contingency constraint violations for given feature.
     */
    public fun validateContingencyConstraints(feature: ArcGISFeature): List<ContingencyConstraintViolation> {
        // No catch here: exceptions from the core call reach the caller directly.
        return coreArcGISFeatureTable.validateContingencyConstraints(feature.coreArcGISFeature).convertToPublic()
    }

    /** The definition of the form for the feature source. */
    override val featureFormDefinition: FeatureFormDefinition?
        get() = featureFormSourceImpl.featureFormDefinition

    /**
     * Provides an instance factory method for the [ArcGISFeatureTable] class.
     */
    @Suppress("Unused")
    public object Factory : ArcGISFeatureTableFactory()
}

/**
 * The internal [CoreElement] for this [ArcGISFeatureTable].
 */
internal val ArcGISFeatureTable.coreElementForArcGISFeatureTable: CoreElement
    get() = CoreElement.fromArcGISFeatureTable(coreArcGISFeatureTable)
