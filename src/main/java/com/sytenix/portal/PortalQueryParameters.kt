package com.sytenix.portal

import com.sytenix.geometry.Envelope
import com.sytenix.httpcore.Request

/**
 * A portal search: the query text and its paging, sorting and filters.
 */
public class PortalQueryParameters(public var query: String = "") {
    public var boundingBox: Envelope? = null

    public val categories: MutableList<String> = mutableListOf()

    public var limit: Int = 10
        set(value) {
            field = if (value > 100) 100 else value
        }

    public var startIndex: Int = 1

    public var sortField: String = ""

    public var sortOrder: PortalQuerySortOrder = PortalQuerySortOrder.Ascending

    /** Whether the search also covers public content outside the organization. */
    public var searchPublic: Boolean = true

    /**
     * The request parameters of the search; a search that is not public is limited to
     * [organizationId].
     */
    internal fun getRequestParameters(organizationId: String = ""): List<Request.Parameter> {
        val q = if (!searchPublic && organizationId.isNotEmpty()) "($query) AND orgid:$organizationId" else query
        val parameters = mutableListOf(
            Request.Parameter("q", q),
            Request.Parameter("start", startIndex.toString()),
            Request.Parameter("num", limit.toString())
        )
        if (sortField.isNotEmpty()) {
            parameters += Request.Parameter("sortField", sortField)
            parameters += Request.Parameter("sortOrder", sortOrder.encoding)
        }
        if (categories.isNotEmpty()) parameters += Request.Parameter("categories", categories.joinToString(","))
        boundingBox?.let { parameters += Request.Parameter("bbox", "${it.xMin},${it.yMin},${it.xMax},${it.yMax}") }
        return parameters
    }

    /**
     * The parameters of the next page, or null when [nextStart] says there is none.
     */
    internal fun nextQueryParameters(nextStart: Int): PortalQueryParameters? {
        if (nextStart < 0) return null
        return PortalQueryParameters(query).also {
            it.boundingBox = boundingBox
            it.categories.addAll(categories)
            it.limit = limit
            it.startIndex = nextStart
            it.sortField = sortField
            it.sortOrder = sortOrder
            it.searchPublic = searchPublic
        }
    }

    public companion object {
        /**
         * A search for the item with [itemId].
         */
        public fun item(itemId: String): PortalQueryParameters = PortalQueryParameters("id:$itemId")

        /**
         * A search for items of [itemTypes], of [owner] and in [groupId], matching [query].
         */
        public fun items(
            itemTypes: Iterable<PortalItemType> = emptyList(),
            owner: String = "",
            groupId: String = "",
            query: String = "",
            searchQuery: String = query
        ): PortalQueryParameters {
            val terms = mutableListOf<String>()
            if (searchQuery.isNotEmpty()) terms += "($searchQuery)"
            itemTypes.map { "type:\"${it.encoding}\"" }.takeIf { it.isNotEmpty() }?.let { terms += it.joinToString(" OR ", "(", ")") }
            if (owner.isNotEmpty()) terms += "owner:$owner"
            if (groupId.isNotEmpty()) terms += "group:$groupId"
            return PortalQueryParameters(terms.joinToString(" AND "))
        }
    }
}

/**
 * A page of search results, with the parameters of the next page if there is one.
 */
public class PortalQueryResultSet<T> internal constructor(
    public val queryParameters: PortalQueryParameters,
    public val nextQueryParameters: PortalQueryParameters?,
    public val totalResults: Int,
    public val results: List<T>
)
