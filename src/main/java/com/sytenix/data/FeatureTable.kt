package com.sytenix.data

import com.sytenix.LoadStatus
import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.geometry.Envelope
import com.sytenix.geometry.Geometry
import com.sytenix.geometry.GeometryType
import com.sytenix.geometry.SpatialReference
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreFeatureTable
import com.sytenix.internal.platformextensions.createCoreDictionary
import com.sytenix.internal.platformextensions.createCoreVector
import com.sytenix.mapping.layers.Layer
import com.sytenix.mapping.popup.PopupSource
import com.sytenix.mapping.popup.PopupSourceImpl
import java.util.concurrent.CancellationException

/**
 * A FeatureTable represents a table of features in a database or service. It provides mechanisms
 * to fetch, and query features.
 */
public sealed class FeatureTable(
    internal val coreFeatureTable: CoreFeatureTable,
    addToCache: Boolean
) : Loadable by LoadableImplWithCore(coreFeatureTable),
    PopupSource by PopupSourceImpl(coreFeatureTable) {

    // Public wrappers, cached once the core object returns a non-null value.
    private var _extent: Envelope? = null
    /**
     * Once a non-null layer is cached it is never read from the core again. A null layer is not
     * cached, so the core is asked again on the next read.
     */
    private var _layer: Layer? = null
    /**
     * Same caching rule as _layer. A null spatial reference is fetched again each time, while a
     * non-null one is reused from then on.
     */
    private var _spatialReference: SpatialReference? = null

    /**
     * Read only Native type code associated with the feature table. This type corresponds to the
     * derived type of a feature table.
     *
     */
    internal val objectType: FeatureTableType
        get() = FeatureTableType.Factory.convertToPublic(coreFeatureTable.objectType)

    /**
     * Create a feature in memory of this feature FeatureTable type.
     *
     */
    public fun createFeature(): Feature {
        // The !! turns a null from the core into a NullPointerException. Callers always receive a
        // non-null Feature or an exception.
        return Feature.Factory.convertToPublic(coreFeatureTable.createFeature())!!
    }

    /**
     * Create a feature in memory with the given attributes and geometry, of this feature
     * FeatureTable type. This feature is not yet in the feature FeatureTable.
     * Use FeatureTable.addFeature to add the feature to the FeatureTable.
     *
     */
    public fun createFeature(
        attributes: Map<String, Any?>,
        geometry: com.sytenix.geometry.Geometry?
    ): Feature {
        // Attribute keys are marshalled as STRING and values as VARIANT, so values may be null. A
        // null geometry is passed to the core as null.
        return Feature.Factory.convertToPublic(
            coreFeatureTable.createFeatureWithAttributes(
                attributes.createCoreDictionary(CoreElementType.STRING, CoreElementType.VARIANT),
                geometry?.coreGeometry
            )
        )!!
    }

    /** The display name of the FeatureTable as a string.
     *
     */
    public var displayName: String
        get() = coreFeatureTable.displayName
        set(value) {
            // Writes straight through to the core object. The getter re-reads the core each time,
            // with no local copy kept.
            coreFeatureTable.displayName = value
        }

    /**
     * Returns the envelope that defines the spatial extent of all features in the FeatureTable.
     */
    public val extent: com.sytenix.geometry.Envelope?
        get() = _extent ?: Envelope.Factory.convertToPublic(coreFeatureTable.extent).also { _extent = it }

    /**
     * Finds a Field within the fields of this FeatureTable by its name.
     *
     */
    public fun getField(fieldName: String): Field? {
        // Throws IllegalStateException unless the table is loaded. This check sits outside the
        // try, so calling it on an unloaded table throws instead of returning null.
        check(loadStatus.value == LoadStatus.Loaded)
        return try {
            // convertToPublic returns a nullable Field. A null from the core is returned unchanged
            // as null.
            Field.Factory.convertToPublic(coreFeatureTable.getField(fieldName))
        } catch (er: Throwable) {
            // Any Throwable from the lookup, including an unknown field name, is reported as null
            // rather than propagated.
            null
        }
    }

    /**
     * The fields in the FeatureTable.
     *
     */
    public open val fields: List<Field> get() = coreFeatureTable.fields.convertToPublic()

    /**
     * The Geometry Type of the FeatureTable.
     *
     */
    public open val geometryType: GeometryType
        get() = GeometryType.Factory.convertToPublic(
            coreFeatureTable.geometryType
        )

    /**
     * Indicates if this FeatureTable has data with geometry or is non-spatial for all rows of the table.
     *
     */
    public val hasGeometry: Boolean get() = coreFeatureTable.hasGeometry

    /**
     * Indicates if this FeatureTable has M values or not.
     *
     */
    public val hasM: Boolean get() = coreFeatureTable.hasM

    /**
     * Indicates if this FeatureTable has Z values or not.
     *
     */
    public val hasZ: Boolean get() = coreFeatureTable.hasZ

    /**
     * A FeatureLayer is the visual representation of a FeatureTable.
     * It may be null if the FeatureTable is not associated to a FeatureLayer.
     *
     */
    public val layer: Layer?
        get() = _layer ?: Layer.Factory.convertToPublic(
            coreFeatureTable.layer
        ).also { _layer = it }

    /**
     * Indicates the number of features the FeatureTable contains.
     *
     */
    public val numberOfFeatures: Long
        get() = coreFeatureTable.numberOfFeatures

    /**
     * A SpatialReference object describes the spatial reference of a coordinate system, like in
     * latitude-longitude, UTM, State Plane, etc.
     */
    public open val spatialReference: com.sytenix.geometry.SpatialReference?
        get() = _spatialReference
            ?: SpatialReference.Factory.convertToPublic(coreFeatureTable.spatialReference).also { _spatialReference = it }

    /**
     * The name of the feature data source referenced by this FeatureTable.
     *
     */
    public val tableName: String
        get() = coreFeatureTable.tableName

    /**
     * Indicates if this FeatureTable is editable or not.
     *
     */
    public val isEditable: Boolean
        get() = coreFeatureTable.isEditable

    /**
     * Returns the envelope that defines the spatial extent of the specified attribute query.
     */
    public suspend fun queryExtent(queryParameters: QueryParameters): Result<Envelope> =
        runCatching {
            // The !! and the cast to Envelope can throw NullPointerException or
            // ClassCastException. runCatching turns these into a failed Result instead of throwing
            // them to the caller.
            CoreTaskWrapper.Factory.convertToPublic(coreFeatureTable.queryExtent(queryParameters.coreQueryParameters))!!
                .await { coreElement ->
                    Geometry.Factory.convertToPublic(coreElement.valueAsGeometry) as Envelope
                }
        }.onFailure {
            // Cancellation is propagated instead of being returned as a failure.
            if (it is CancellationException) throw it
        }

    /**
     * Returns the number of features that satisfy the specified attribute query.
     *
     */
    public suspend fun queryFeatureCount(queryParameters: QueryParameters): Result<Long> =
        runCatching {
            // The count arrives as the core's unsigned 64-bit value and is exposed as Long.
            CoreTaskWrapper.Factory.convertToPublic(coreFeatureTable.queryFeatureCount(queryParameters.coreQueryParameters))!!
                .await { coreElement ->
                    coreElement.valueAsUInt64
                }
        }.onFailure {
            if (it is CancellationException) throw it
        }

    /**
     * Returns the features that satisfy the specified query parameters.
     *
     */
    public suspend fun queryFeatures(parameters: QueryParameters): Result<FeatureQueryResult> =
        runCatching {
            // Both the task and the converted result are asserted non-null. Either null becomes a
            // failed Result, not a null value.
            CoreTaskWrapper.Factory.convertToPublic(coreFeatureTable.queryFeatures(parameters.coreQueryParameters))!!
                .await { coreElement ->
                    FeatureQueryResult.Factory.convertToPublic(coreElement.valueAsFeatureQueryResult)!!
                }
        }.onFailure {
            if (it is CancellationException) throw it
        }

    /**
     * Returns the statistics of the specified statistical query.
     *
     */
    public suspend fun queryStatistics(statisticsQueryParameters: StatisticsQueryParameters): Result<StatisticsQueryResult> =
        runCatching {
            CoreTaskWrapper.Factory.convertToPublic(coreFeatureTable.queryStatistics(statisticsQueryParameters.coreStatisticsQueryParameters))!!
                .await { coreElement ->
                    StatisticsQueryResult.Factory.convertToPublic(coreElement.valueAsStatisticsQueryResult)!!
                }
        }.onFailure {
            if (it is CancellationException) throw it
        }

    /**
     * Adds a single feature to the FeatureTable.
     *
     */
    public suspend fun addFeature(feature: Feature): Result<Unit> =
        runCatching {
            // await() has no value mapper here. Success carries only Unit, and errors from the
            // core task surface as a failed Result.
            CoreTaskWrapper.Factory.convertToPublic(coreFeatureTable.addFeature(feature.coreFeature))!!
                .await()
        }.onFailure {
            if (it is CancellationException) throw it
        }

    /**
     * Adds a collection of features to the FeatureTable.
     *
     */
    public suspend fun addFeatures(features: Iterable<Feature>): Result<Unit> =
        runCatching {
            // The features are copied into a core vector of FEATURE elements before the call. That
            // vector, not the Iterable, is what the core receives.
            CoreTaskWrapper.Factory.convertToPublic(coreFeatureTable.addFeatures(features.createCoreVector(CoreElementType.FEATURE)))!!
                .await()
        }.onFailure {
            if (it is CancellationException) throw it
        }

    /**
     * Returns true if the FeatureTable supports adding features.
     *
     */
    public fun canAdd(): Boolean = coreFeatureTable.canAdd()

    /**
     * Returns true if the FeatureTable supports deleting a specified Feature.
     *
     */
    public fun canDelete(feature: Feature): Boolean = coreFeatureTable.canDelete(feature.coreFeature)

    /**
     * Returns true indicating whether the FeatureTable supports editing geometry.
     *
     */
    public fun canEditGeometry(): Boolean = coreFeatureTable.canEditGeometry()

    /**
     * Returns true if the FeatureTable supports updating a specified Feature.
     *
     */
    public fun canUpdate(feature: Feature): Boolean = coreFeatureTable.canUpdate(feature.coreFeature)

    /**
     * Deletes a feature in the FeatureTable.
     *
     */
    public suspend fun deleteFeature(feature: Feature): Result<Unit> =
        runCatching {
            CoreTaskWrapper.Factory.convertToPublic(coreFeatureTable.deleteFeature(feature.coreFeature))!!
                .await()
        }.onFailure {
            if (it is CancellationException) throw it
        }

    /**
     * Deletes multiple features from the FeatureTable.
     */
    public suspend fun deleteFeatures(features: Iterable<Feature>): Result<Unit> =
        runCatching {
            CoreTaskWrapper.Factory.convertToPublic(coreFeatureTable.deleteFeatures(features.createCoreVector(CoreElementType.FEATURE)))!!
                .await()
        }.onFailure {
            if (it is CancellationException) throw it
        }

    /**
     * Updates a feature in the FeatureTable.
     *
     */
    public suspend fun updateFeature(feature: Feature): Result<Unit> =
        runCatching {
            CoreTaskWrapper.Factory.convertToPublic(coreFeatureTable.updateFeature(feature.coreFeature))!!
                .await()
        }.onFailure {
            if (it is CancellationException) throw it
        }

    /**
     * Updates multiple features in the FeatureTable.
     */
    public suspend fun updateFeatures(features: Iterable<Feature>): Result<Unit> =
        runCatching {
            CoreTaskWrapper.Factory.convertToPublic(coreFeatureTable.updateFeatures(features.createCoreVector(CoreElementType.FEATURE)))!!
                .await()
        }.onFailure {
            if (it is CancellationException) throw it
        }

    /**
     * Converts core feature tables to public wrappers and holds the cache that the init block
     * fills.
     */
    public object Factory : FeatureTableFactory()

    /**
     * Declared last so that every property initializer above has already run before this instance
     * is registered. When addToCache is true, the Factory cache maps coreFeatureTable to this
     * wrapper.
     */
    init {
        if (addToCache) {
            Factory.cache(coreFeatureTable, this)
        }
    }
}
