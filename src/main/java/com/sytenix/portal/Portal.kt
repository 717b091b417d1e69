/*
 * Adds a CoreElement accessor for Portal and a helper that decides whether a fetched portal info
 * must be fetched again with authentication required.
 */
package com.sytenix.portal

import com.sytenix.httpcore.Url
import com.sytenix.httpcore.isNetworkSecured
import com.sytenix.internal.jni.CoreElement
import com.sytenix.mapping.ArcGISAuthenticationMode

/**
 * Gets the CoreElement for this Portal.
 */
@get:JvmSynthetic
public val Portal.coreElementForPortal: CoreElement
    get() = CoreElement.fromPortal(corePortal)

/**
 * Reloads the Portal information with required authentication when the portal is connected as
 * authenticated, the loaded information has no user and the network access is secured.
 */
@JvmSynthetic
internal suspend fun reloadPortalInfoIfNeeded(
    portalInfoResult: Result<PortalInfo>,
    portal: Portal
): Result<PortalInfo> {
    // Failures and non-authenticated connections are returned as they are, so only a successful
    // fetch on an authenticated connection can lead to a reload.
    if ((portalInfoResult.isFailure) || portal.connection !is Portal.Connection.Authenticated) {
        return portalInfoResult
    }

    val portalInfo = portalInfoResult.getOrNull()

    //reloads information if the connection is authenticated but the portal user is missing
    return if (portalInfo?.user == null && Url(portal.url).isNetworkSecured()) {
        // The result of this second fetch replaces the original one, whether it succeeds or fails.
        portal.fetchPortalInfo(ArcGISAuthenticationMode.Required)
    } else {
        portalInfoResult
    }
}
