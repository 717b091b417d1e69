package com.sytenix.portal.internal

import kotlinx.serialization.Serializable

/**
 * Represents the results of sharing a PortalItem.
 */
@Serializable
internal data class PortalItemShareResult(
    val notSharedWith : List<String> = emptyList(),
    val itemId: String
)
