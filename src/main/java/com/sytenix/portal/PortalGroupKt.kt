package com.sytenix.portal

import com.sytenix.LoadableImplWithData

internal fun PortalGroupLoadableData.getThumbnailImage(portal: Portal): LoadableImage? {
    // No thumbnail URI means no image.
    return if (thumbnailUri != null) {
        // With id "g1" and thumbnailUri "t.png", this gives portal.url +
        // "/sharing/rest/community/groups/g1/info/t.png".
        val imageUrl =
            portal.url + "/sharing/rest/community/groups/" + id + "/info/" + thumbnailUri
        LoadableImage(imageUrl)
    } else null
}

internal fun PortalGroupLoadableData.toPortalGroup(portal: Portal): PortalGroup {
    return PortalGroup(portal, id, LoadableImplWithData.createWithPortalGroupLoadableData(this, portal))
}

/**
 * The image at [uri] among the portal's resources, or null for no URI.
 */
internal fun PortalInfo.getThumbnailImage(uri: String?): LoadableImage? =
    uri?.let { LoadableImage(portal.url + "/sharing/rest/portals/self/resources/" + it) }

/**
 * The user's thumbnail among the user's info, or null for none.
 */
internal fun PortalUserLoadableData.getThumbnailImage(portal: Portal): LoadableImage? =
    thumbnailUri?.let { LoadableImage(portal.url + "/sharing/rest/community/users/" + username + "/info/" + it) }
