package com.sytenix.portal.internal

import com.sytenix.portal.PortalAccess
import kotlinx.serialization.Serializable

// The answers of the portal's content operations (addItem, update, move, delete, addComment,
// the user's view of an item), as far as the SDK reads them.

@Serializable
internal data class PortalItemAddUpdateResult(
    val success: Boolean = false,
    @kotlinx.serialization.SerialName("id") val itemId: String = "",
    @kotlinx.serialization.SerialName("folder") val folderId: String? = null
)

@Serializable
internal data class PortalItemMoveDeleteResult(
    val success: Boolean = false,
    val itemId: String = "",
    val error: PortalResponseError? = null
)

@Serializable
internal data class PortalItemMoveDeleteResults(val results: List<PortalItemMoveDeleteResult> = emptyList())

@Serializable
internal data class PortalItemAddCommentResult(
    val success: Boolean = false,
    val commentId: String = ""
)

@Serializable
internal data class PortalUserItemSharingResult(val sharing: Sharing? = null) {
    @Serializable
    internal data class Sharing(
        val access: PortalAccess = PortalAccess.Private,
        val groups: List<String> = emptyList()
    )
}
