package com.sytenix.portal.internal

import com.sytenix.mapping.PortalItem
import com.sytenix.mapping.PortalItemListSerializer
import kotlinx.serialization.Serializable

/**
 * Represents the results of a portal item search.
 * Results are the resulting [PortalItem]s.
 * Total is the total records in this search.
 * NextStart is provided so you can use it as start param when you want the next page.
 */
@Serializable
internal data class PortalItemsSearchResults(
    val total: Int,
    val nextStart: Int
) {
    /**
     * Declared in the body, so data-class equals, copy and toString ignore it; a missing key
     * leaves it empty.
     */
    @Serializable(with = PortalItemListSerializer::class)
    val results = mutableListOf<PortalItem>()
}
