package com.sytenix.data

import com.sytenix.geometry.Geometry
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreQueryParameters
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * What a feature table query selects: a where clause, a geometry, object ids, an order and a
 * maximum count.
 */
public class QueryParameters internal constructor(internal val coreQueryParameters: CoreQueryParameters) {

    public constructor() : this(CoreQueryParameters())

    /**
     * The SQL where clause; empty selects every feature.
     */
    public var whereClause: String
        get() = coreQueryParameters.whereClause
        set(value) {
            coreQueryParameters.whereClause = value
        }

    /**
     * The maximum number of features to return; 0 means no limit.
     */
    public var maxFeatures: Int
        get() = coreQueryParameters.maxFeatures
        set(value) {
            coreQueryParameters.maxFeatures = value
        }

    /**
     * The geometry that the features must intersect, or null.
     */
    public var geometry: Geometry?
        get() = Geometry.Factory.convertToPublic(coreQueryParameters.geometry)
        set(value) {
            coreQueryParameters.geometry = value?.coreGeometry
        }

    /**
     * The fields that order the result, first field first.
     */
    public val orderByFields: MutableList<OrderBy>
        get() = _orderByFields ?: coreQueryParameters.orderByFields.convertToPublic<OrderBy>().also { _orderByFields = it }

    private var _orderByFields: MutableListImpl<OrderBy>? = null

    /**
     * The object ids to select.
     */
    public val objectIds: MutableList<Long>
        get() = _objectIds ?: coreQueryParameters.objectIds.convertToPublic<Long>().also { _objectIds = it }

    private var _objectIds: MutableListImpl<Long>? = null

    public object Factory : WrappingFactory<CoreQueryParameters, QueryParameters>(::QueryParameters)
}

/**
 * The internal [CoreElement] for this [QueryParameters].
 */
internal val QueryParameters.coreElementForQueryParameters: CoreElement
    get() = CoreElement.fromQueryParameters(coreQueryParameters)
