/*
 * Describes the per-layer choices for geodatabase generation as a wrapper whose properties all
 * read and write a core layer option directly, with no cached state of its own. The secondary
 * constructors each call the core constructor that matches their arguments. One option is needed
 * for each layer or table placed in the parameters' layer options. Its Factory is a plain
 * WrappingFactory, so these instances take no addToCache flag and register in no cache.
 */
package com.sytenix.tasks.geodatabase

import com.sytenix.internal.jni.CoreGenerateLayerOption
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Specifies the options to submit when generating a geodatabase. To sync more than one layer or table
 * you must create a [GenerateLayerOption] for each layer or table and pass each option to the
 * layer options of [GenerateGeodatabaseParameters].
 *
 */
public class GenerateLayerOption(internal val coreGenerateLayerOption: CoreGenerateLayerOption) {

    /** Construct a [GenerateLayerOption] from a `layerId`.
     *
     * @param layerId the id of the layer to generate
     */
    public constructor(layerId: Long = 0L) : this(coreGenerateLayerOption = CoreGenerateLayerOption(layerId))

    /** Construct a [GenerateLayerOption] from a `layerId` to generate the layer
     * and to decide whether to exclude/include the related tables.
     *
     * @param layerId the id of the layer to generate
     * @param includeRelated true to download related tables along with the layer, false to not download them
     */
    public constructor(layerId: Long, includeRelated: Boolean) : this(
        coreGenerateLayerOption = CoreGenerateLayerOption(layerId, includeRelated)
    )

    /** Construct a [GenerateLayerOption] from a `layerId` to generate the layer
     * and a `whereClause` to generate features matching the clause.
     *
     * @param layerId the id of the layer to generate
     * @param whereClause the clause to generate features
     */
    public constructor(layerId: Long, whereClause: String) : this(
        coreGenerateLayerOption = CoreGenerateLayerOption(layerId, whereClause)
    )

    /**
     * Clones the core option and wraps the copy through Factory; the !! throws if the conversion
     * returns null.
     */
    public fun clone(): GenerateLayerOption {
        return Factory.convertToPublic(coreGenerateLayerOption.clone())!!
    }

    /**
     * Determines if the related table(s) should be included when generating this geodatabase.
     */
    public var includeRelated: Boolean
        get() = coreGenerateLayerOption.includeRelated
        set(value) {
            coreGenerateLayerOption.includeRelated = value
        }

    /**
     * An identifier used to reference the layer you are interested in retrieving data from.
     */
    public var layerId: Long
        get() = coreGenerateLayerOption.layerId
        set(value) {
            // The no-argument constructor passes 0L as the layer id.
            coreGenerateLayerOption.layerId = value
        }

    /**
     * Specifies the GenerateLayerQueryOption that should be used for geodatabase generation.
     */
    public var queryOption: GenerateLayerQueryOption
        get() = GenerateLayerQueryOption.Factory.convertToPublic(coreGenerateLayerOption.queryOption)
        set(value) {
            // The setter passes the core counterpart held by the given query option, and the
            // getter converts back through GenerateLayerQueryOption.Factory on every read.
            coreGenerateLayerOption.queryOption = value.coreGenerateLayerQueryOption
        }

    /**
     * Determines if the layer or table should be retrieved using the extent value provided by
     * [GenerateGeodatabaseParameters].
     */
    public var useGeometry: Boolean
        get() = coreGenerateLayerOption.useGeometry
        set(value) {
            coreGenerateLayerOption.useGeometry = value
        }

    /**
     * The clause to be applied when retrieving data about features, records, or table rows.
     */
    public var whereClause: String
        get() = coreGenerateLayerOption.whereClause
        set(value) {
            coreGenerateLayerOption.whereClause = value
        }

    /**
     * Factory wraps core layer options through the primary constructor, which takes only the core
     * object.
     */
    internal object Factory : WrappingFactory<CoreGenerateLayerOption, GenerateLayerOption>(
        ::GenerateLayerOption
    )
}
