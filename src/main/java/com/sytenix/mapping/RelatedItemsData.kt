/*
 * Holds a list of related portal items, serialized through PortalItemListSerializer.
 */
package com.sytenix.mapping

import kotlinx.serialization.Serializable

@Serializable
internal data class RelatedItemsData(
    @Serializable(with = PortalItemListSerializer::class)
    val relatedItems: List<PortalItem>
)
