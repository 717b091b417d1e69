/*
 * Each class only picks a path, parameters and a method and passes them to PortalRequest, or to
 * PortalMultipartRequest for file uploads; sending and error handling happen in
 * PortalRequest.response. Every request that changes portal content posts, and the rest use GET.
 * itemParameters and addOrUpdatePath are shared by the three add-item requests, so adding and
 * updating through them differ only in the path.
 */
package com.sytenix.http.internal.portal

import com.sytenix.httpcore.FilePart
import com.sytenix.httpcore.Request
import com.sytenix.mapping.PortalItem
import com.sytenix.portal.PortalItemFileContentParameters
import com.sytenix.portal.PortalItemJsonContentParameters
import com.sytenix.portal.PortalItemRelationship
import com.sytenix.portal.PortalItemRelationshipDirection
import com.sytenix.portal.PortalItemUrlContentParameters

// The requests that PortalUser, PortalGroup, PortalItem and the loaders send; each names its REST
// path and parameters.

internal class PortalUserRequest(portalUrl: String, username: String) :
    PortalRequest(portalUrl, "community/users/$username")

internal class PortalGroupRequest(portalUrl: String, groupId: String) :
    PortalRequest(portalUrl, "community/groups/$groupId")

internal class PortalGroupUsersRequest(url: String, groupId: String) :
    PortalRequest(url, "community/groups/$groupId/users")

/**
 * With no groupId the request uses the search path, and with one it uses
 * content/groups/<id>/search; the search parameters pass through unchanged.
 */
internal class PortalItemsSearchRequest(
    portalUrl: String,
    searchParameters: List<Request.Parameter>,
    groupId: String? = null
) : PortalRequest(portalUrl, if (groupId == null) "search" else "content/groups/$groupId/search", searchParameters)

/**
 * With no folder the path ends in a slash, content/users/u/; with folder f, trimming the suffix
 * gives content/users/u/f.
 */
internal class PortalUserContentRequest(portalUrl: String, username: String, folderId: String? = null) :
    PortalRequest(portalUrl, "content/users/$username/" + folderPath(folderId).trimEnd('/'))

/**
 * The path is built from the item's owner, not from a separate user name.
 */
internal class PortalUserItemRequest(url: String, portalItem: PortalItem) :
    PortalRequest(url, "content/users/${portalItem.owner}/items/${portalItem.itemId}")

internal class PortalItemInfoRequest(url: String, itemId: String) :
    PortalRequest(url, "content/items/$itemId")

internal class PortalItemCommentsRequest(url: String, itemId: String) :
    PortalRequest(url, "content/items/$itemId/comments")

internal class PortalItemGroupsRequest(url: String, itemId: String) :
    PortalRequest(url, "content/items/$itemId/groups")

/**
 * comment is always sent, since parameter omits only null.
 */
internal class PortalItemAddCommentRequest(url: String, itemId: String, comment: String) :
    PortalRequest(url, "content/items/$itemId/addComment", parameter("comment", comment), post = true)

/**
 * The Float goes through toString, so 4.5 is sent as "4.5".
 */
internal class PortalItemAddRatingRequest(url: String, itemId: String, rating: Float) :
    PortalRequest(url, "content/items/$itemId/addRating", parameter("rating", rating), post = true)

/**
 * Relationship types are joined with commas; an empty set sends an empty relationshipTypes value
 * rather than leaving it out.
 */
internal class RelatedPortalItemsRequest(
    url: String,
    itemId: String,
    relationships: Iterable<PortalItemRelationship>,
    direction: PortalItemRelationshipDirection
) : PortalRequest(
    url, "content/items/$itemId/relatedItems",
    parameter("relationshipTypes", relationships.joinToString(",") { it.encoding }) + parameter("direction", direction.encoding)
)

/**
 * everyone and organization default to false and are always sent as "true" or "false"; group ids
 * are joined with commas.
 */
internal class PortalItemShareRequest(
    url: String,
    portalItem: PortalItem,
    everyone: Boolean = false,
    organization: Boolean = false,
    groupIds: List<String> = emptyList()
) : PortalRequest(
    url, "content/items/${portalItem.itemId}/share",
    parameter("everyone", everyone) + parameter("org", organization) + parameter("groups", groupIds.joinToString(",")),
    post = true
)

internal class PortalItemUnshareRequest(url: String, portalItem: PortalItem, groups: List<String>) :
    PortalRequest(url, "content/items/${portalItem.itemId}/unshare", parameter("groups", groups.joinToString(",")), post = true)

/**
 * Unlike PortalItemShareRequest, a null everyone or org leaves that parameter out, and the path
 * goes through the owner's items.
 */
internal class PortalUserItemShareRequest(
    portalUrl: String,
    portalItem: PortalItem,
    everyone: Boolean? = null,
    org: Boolean? = null,
    groups: List<String>
) : PortalRequest(
    portalUrl, "content/users/${portalItem.owner}/items/${portalItem.itemId}/share",
    parameter("everyone", everyone) + parameter("org", org) + parameter("groups", groups.joinToString(",")),
    post = true
)

internal class PortalUserItemUnshareRequest(portalUrl: String, portalItem: PortalItem, groups: List<String>) :
    PortalRequest(
        portalUrl, "content/users/${portalItem.owner}/items/${portalItem.itemId}/unshare",
        parameter("groups", groups.joinToString(",")), post = true
    )

/**
 * A null target folder becomes "/", the value folderPath also treats as the root; itemsToMove is
 * sent as given.
 */
internal class PortalUserMoveItemsRequest(portalUrl: String, owner: String, itemsToMove: String, targetFolder: String?) :
    PortalRequest(
        portalUrl, "content/users/$owner/moveItems",
        parameter("items", itemsToMove) + parameter("folder", targetFolder ?: "/"), post = true
    )

/**
 * The path uses the item's own folderId through folderPath, while itemFolderId is the target
 * folder and defaults to "/".
 */
internal class PortalUserMoveItemRequest(
    portalUrl: String,
    username: String,
    portalItem: PortalItem,
    itemFolderId: String? = null
) : PortalRequest(
    portalUrl, "content/users/$username/${folderPath(portalItem.folderId)}items/${portalItem.itemId}/move",
    parameter("folder", itemFolderId ?: "/"), post = true
)

internal class PortalUserCreateFolderRequest(portalUrl: String, username: String, title: String) :
    PortalRequest(portalUrl, "content/users/$username/createFolder", parameter("title", title), post = true)

/**
 * folderId is placed in the path as given, without folderPath's root handling.
 */
internal class PortalUserDeleteFolderRequest(portalUrl: String, username: String, folderId: String) :
    PortalRequest(portalUrl, "content/users/$username/$folderId/delete", post = true)

/**
 * The path has no folder segment, whatever folder the item is in.
 */
internal class PortalUserDeleteItemRequest(portalUrl: String, username: String, portalItem: PortalItem) :
    PortalRequest(portalUrl, "content/users/$username/items/${portalItem.itemId}/delete", post = true)

/** The item's own fields, as addItem and update take them. */
private fun itemParameters(portalItem: PortalItem): List<Request.Parameter> =
    parameter("title", portalItem.title) + parameter("type", portalItem.type.encoding) +
        parameter("tags", portalItem.tags.joinToString(",")) + parameter("snippet", portalItem.snippet) +
        parameter("description", portalItem.description)

/** addItem for a new item, update for an existing one. */
private fun addOrUpdatePath(owner: String, portalItem: PortalItem, folderId: String?, update: Boolean): String =
    if (update) "content/users/$owner/${folderPath(folderId)}items/${portalItem.itemId}/update"
    else "content/users/$owner/${folderPath(folderId)}addItem"

/**
 * readBytes loads the whole file into memory when the request is constructed, not when it is sent.
 */
internal class PortalUserAddItemWithFileRequest(
    portalUrl: String,
    owner: String,
    portalItem: PortalItem,
    contentParameters: PortalItemFileContentParameters,
    folderId: String?,
    update: Boolean = false
) : PortalMultipartRequest(
    portalUrl, addOrUpdatePath(owner, portalItem, folderId, update), itemParameters(portalItem),
    listOf(FilePart("file", null, contentParameters.value.name, contentParameters.value.readBytes()))
)

/**
 * The JSON content travels as the text form parameter next to the item fields.
 */
internal class PortalUserAddItemWithTextRequest(
    portalUrl: String,
    owner: String,
    portalItem: PortalItem,
    contentParameters: PortalItemJsonContentParameters,
    folderId: String?,
    update: Boolean = false
) : PortalRequest(
    portalUrl, addOrUpdatePath(owner, portalItem, folderId, update),
    itemParameters(portalItem) + parameter("text", contentParameters.value), post = true
)

/**
 * The content URL travels as the url parameter.
 */
internal class PortalUserAddItemWithUrlRequest(
    portalUrl: String,
    owner: String,
    portalItem: PortalItem,
    contentParameters: PortalItemUrlContentParameters,
    folderId: String?,
    update: Boolean = false
) : PortalRequest(
    portalUrl, addOrUpdatePath(owner, portalItem, folderId, update),
    itemParameters(portalItem) + parameter("url", contentParameters.value), post = true
)

/**
 * Always targets the owner's root items path, unlike the update path from addOrUpdatePath, which
 * includes the folder.
 */
internal class PortalUserUpdateItemRequest(url: String, owner: String, portalItem: PortalItem) :
    PortalRequest(url, "content/users/$owner/items/${portalItem.itemId}/update", itemParameters(portalItem), post = true)

/**
 * Only the default f=json parameter is sent.
 */
internal class PortalInfoRequest(portalUrl: String) :
    PortalRequest(portalUrl, "portals/self")
