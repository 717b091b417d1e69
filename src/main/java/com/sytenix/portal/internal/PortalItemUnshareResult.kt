package com.sytenix.portal.internal

import kotlinx.serialization.Serializable

/**
 * Represents the results of unsharing a PortalItem.
 */
@Serializable
internal data class PortalItemUnshareResult(
    val notUnsharedFrom : List<String> = emptyList(),
    val itemId: String
)
