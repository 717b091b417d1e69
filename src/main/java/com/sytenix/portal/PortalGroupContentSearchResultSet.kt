package com.sytenix.portal

import com.sytenix.mapping.PortalItem

/**
 * The result of a portal group content search request.
 *
 * @property searchParameters The parameters used to perform the request
 * @property nextSearchParameters The parameters used to perform the next request
 * @property totalResults The total number of results available from the portal
 * @property results The PortalItems returned from the search, compilation of all paged results so far
 */
public data class PortalGroupContentSearchResultSet(
    public val searchParameters: PortalGroupContentSearchParameters,
    public val nextSearchParameters: PortalGroupContentSearchParameters? = null,
    public val totalResults: Int = 0,
    public val results: List<PortalItem> = emptyList()
)
