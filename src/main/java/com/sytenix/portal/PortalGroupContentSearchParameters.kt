package com.sytenix.portal

import com.sytenix.geometry.Envelope
import com.sytenix.httpcore.Request

/**
 * Specifies the parameters for a portal group query.
 */
public class PortalGroupContentSearchParameters private constructor() {
    /** The bounding box used to query items. Only items that fall within this area will be found.
     */
    public var boundingBox: Envelope? = null

    /** The categories used to search.  */
    public val categories: MutableList<String> by lazy { mutableListOf() }

    /** The maximum number of items to return. Defaults to 10, max returned is 100. */
    public var limit: Int = 10
        set(value) {
            // Only values above 100 are clamped, so 250 becomes 100; zero and negative values are
            // stored unchanged.
            field = if (value > 100) 100 else value
        }

    /** The query string. See documentation for more information.  */
    public var query: String = ""
        /**
         * The query can only be set through the companion factories, so every instance starts from
         * one of them.
         */
        private set

    /** If true, search all items in the portal. If false, limit the search to just the items that the user has access to.  */
    public var searchPublic: Boolean = true

    /** Sort field. If unspecified, sort field is by relevance.  */
    public var sortField: String = ""

    /** Specifies the sort order (ascending or descending). Defaults to ascending order.  */
    public var sortOrder: PortalQuerySortOrder = PortalQuerySortOrder.Ascending

    /** Start location for the query. Defaults to 1.  */
    public var startIndex: Int = 1

    public companion object {
        /**
         * Creates search parameters that will search for a single item by ID.
         * @param itemId The Item ID to search for
         * @return [PortalGroupContentSearchParameters] used to search for a specific item
         */
        public fun item(itemId: String): PortalGroupContentSearchParameters {
            val params = PortalGroupContentSearchParameters()
            // Only the query string is taken from PortalQueryParameters; limit, sorting and the
            // other fields keep this class's defaults.
            params.query = PortalQueryParameters.item(itemId).query
            return params
        }

        /**
         * Creates search parameters that will search for any portal item matching the conditions in [PortalQueryParameters].
         * @param types The PortalItemType types to search for
         * @param owner The item owner to filter for
         * @param searchQuery The search query to filter for
         * @return [PortalGroupContentSearchParameters] used to search for items
         */
        public fun items(types: Iterable<PortalItemType> = emptyList(), owner: String = "", searchQuery: String = ""): PortalGroupContentSearchParameters {
            val params = PortalGroupContentSearchParameters()
            params.query = PortalQueryParameters.items(types, owner, searchQuery = searchQuery).query
            return params
        }

        /**
         * Creates search parameters that will search for any portal item matching a specified query.
         * @param query The query used to search the portal
         * @return [PortalGroupContentSearchParameters] used to search for the item
         */
        public fun query(query: String): PortalGroupContentSearchParameters {
            val params = PortalGroupContentSearchParameters()
            params.query = query
            return params
        }
    }

    /** Gets the request parameters to pass to portal to perform the search.
     * @param organizationId The organization id for the portal that will be searched.
     */
    internal fun getRequestParameters(organizationId: String = ""): List<Request.Parameter> {
        // Each field is copied into a PortalQueryParameters so that it builds the request
        // parameters. The categories are added to its own list.
        val requestParameters = PortalQueryParameters(query)

        // Set the common parameters.
        requestParameters.apply {
            limit = this@PortalGroupContentSearchParameters.limit
            startIndex = this@PortalGroupContentSearchParameters.startIndex
            boundingBox = this@PortalGroupContentSearchParameters.boundingBox
            categories.addAll(this@PortalGroupContentSearchParameters.categories)
            sortField = this@PortalGroupContentSearchParameters.sortField
            sortOrder = this@PortalGroupContentSearchParameters.sortOrder
            searchPublic = this@PortalGroupContentSearchParameters.searchPublic
        }

        return requestParameters.getRequestParameters(organizationId = organizationId)
    }

    /**
     * Gets a new request builder parameters object for the next page of search results.
     * @param nextStart the next start index
     * @return a new search parameters object, or null if the next page doesn't exist
     */
    internal fun nextRequestParameters(nextStart: Int): PortalGroupContentSearchParameters? {
        // A negative start index means there is no next page, so null is returned; zero still
        // produces parameters.
        if (nextStart < 0) {
            return  null
        }
        // All settings carry over and only startIndex changes. Categories are copied into the new
        // list, so later edits to either list stay separate. The same boundingBox instance is
        // shared.
        return PortalGroupContentSearchParameters().apply {
            query = this@PortalGroupContentSearchParameters.query
            limit = this@PortalGroupContentSearchParameters.limit
            sortField = this@PortalGroupContentSearchParameters.sortField
            sortOrder = this@PortalGroupContentSearchParameters.sortOrder

            startIndex = nextStart
            searchPublic = this@PortalGroupContentSearchParameters.searchPublic
            boundingBox = this@PortalGroupContentSearchParameters.boundingBox
            categories.addAll(this@PortalGroupContentSearchParameters.categories)
        }
    }
}
