package com.sytenix.portal

import com.sytenix.mapping.PortalItem
import com.sytenix.mapping.PortalItemListSerializer
import kotlinx.serialization.Serializable

/**
 * A portal user's content: the items of the root folder (or of one folder) and the folders.
 */
@Serializable
public data class PortalUserContent internal constructor(
    @Serializable(with = PortalItemListSerializer::class)
    val items: MutableList<PortalItem> = mutableListOf(),
    val folders: List<PortalFolder> = emptyList()
)

/**
 * An item that a move failed for, with the portal's error.
 */
public data class PortalItemMoveError(val code: Int, val message: String?, val itemId: String)

/**
 * A comment on a portal item.
 */
@Serializable
public data class PortalItemComment(
    val id: String = "",
    val owner: String = "",
    val comment: String = "",
    @Serializable(with = com.sytenix.internal.io.InstantMillisecondsSerializer::class) val created: java.time.Instant? = null
)

@Serializable
internal data class PortalItemComments(
    @kotlinx.serialization.SerialName("comments") val commentData: List<PortalItemComment> = emptyList()
) {
    /** The comments' text. */
    val comments: List<String>
        get() = commentData.map { it.comment }
}

/**
 * The groups a portal item is shared with, by the signed-in user's relation to them.
 */
@Serializable
public data class PortalItemGroups internal constructor(
    @kotlinx.serialization.SerialName("admin") internal val adminData: List<PortalGroupLoadableData> = emptyList(),
    @kotlinx.serialization.SerialName("member") internal val memberData: List<PortalGroupLoadableData> = emptyList(),
    @kotlinx.serialization.SerialName("other") internal val otherData: List<PortalGroupLoadableData> = emptyList()
) {
    @kotlinx.serialization.Transient
    internal var portal: Portal? = null

    public val admins: List<PortalGroup>
        get() = adminData.map { it.toPortalGroup(portal!!) }

    public val members: List<PortalGroup>
        get() = memberData.map { it.toPortalGroup(portal!!) }

    public val others: List<PortalGroup>
        get() = otherData.map { it.toPortalGroup(portal!!) }
}
