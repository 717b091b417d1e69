/*
 * Adds a CoreElement accessor for Portal and a helper that decides whether a fetched portal info
 * must be fetched again with authentication required.
 */
package com.sytenix.portal

import com.sytenix.Loadable
import com.sytenix.LoadableImplWithData
import com.sytenix.exceptions.ServiceException
import com.sytenix.http.internal.portal.PortalInfoRequest
import com.sytenix.http.internal.portal.PortalItemsSearchRequest
import com.sytenix.httpcore.Url
import com.sytenix.httpcore.isNetworkSecured
import com.sytenix.internal.io.decodePortalItemsSearchResults
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreErrorType
import com.sytenix.internal.jni.CorePortal
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.mapping.ArcGISAuthenticationMode
import com.sytenix.mapping.PortalItem
import java.util.concurrent.CancellationException
import kotlinx.serialization.json.Json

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
internal suspend fun Result<PortalInfo>.reloadPortalInfoIfNeeded(
    portal: Portal
): Result<PortalInfo> {
    val portalInfoResult = this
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

/**
 * A portal, signed in to or not ([connection]): it loads its portal info (and with it the signed-in
 * user) from portals/self, then the core portal.
 */
public class Portal private constructor(
    internal val corePortal: CorePortal,
    private val loader: PortalLoader
) : Loadable by loader {

    public constructor(url: String, connection: Connection = Connection.Anonymous) :
        this(CorePortal(url, connection is Connection.Authenticated))

    private constructor(corePortal: CorePortal) : this(corePortal, PortalLoader(corePortal)) {
        loader.portal = this
    }

    /** Whether the portal is used signed in. */
    public sealed class Connection {
        public object Anonymous : Connection()
        public object Authenticated : Connection()
    }

    public val url: String
        get() = corePortal.url

    public val connection: Connection
        get() = if (corePortal.loginRequired) Connection.Authenticated else Connection.Anonymous

    public var portalInfo: PortalInfo? = null
        private set

    /** The signed-in user, once the portal has loaded signed in. */
    public val user: PortalUser?
        get() = portalInfo?.user

    internal fun getAuthenticationMode(): ArcGISAuthenticationMode =
        if (connection is Connection.Authenticated) ArcGISAuthenticationMode.Required else ArcGISAuthenticationMode.Allowed

    internal suspend fun fetchPortalInfo(authenticationMode: ArcGISAuthenticationMode): Result<PortalInfo> =
        PortalInfoRequest(url).response(authenticationMode).mapCatching { PortalInfo.fromJsonOrNull(it, this) }

    internal fun setPortalInfoOrError(portalInfo: PortalInfo?, error: Throwable?) {
        this.portalInfo = portalInfo
        if (portalInfo != null && error == null) {
            corePortal.portalInfo = portalInfo.corePortalInfo
        }
    }

    /**
     * Searches the portal's items.
     */
    public suspend fun findItems(queryParameters: PortalQueryParameters): Result<PortalQueryResultSet<PortalItem>> =
        runCatching {
            load().getOrThrow()
            val organizationId = portalInfo?.organizationId.orEmpty()
            val response = PortalItemsSearchRequest(url, queryParameters.getRequestParameters(organizationId))
                .response(getAuthenticationMode()).getOrThrow()
            val searchResults = searchJson.decodePortalItemsSearchResults(response, this)
            PortalQueryResultSet(
                queryParameters,
                queryParameters.nextQueryParameters(searchResults.nextStart),
                searchResults.total,
                searchResults.results
            )
        }.onFailure { if (it is CancellationException) throw it }

    public companion object {
        private val searchJson = Json { ignoreUnknownKeys = true }

        internal fun createServiceException(
            message: String,
            code: Int = CoreErrorType.UNKNOWN.value,
            additionalMessage: String? = null
        ): ServiceException = ServiceException(code, message, additionalMessage)
    }

    public object Factory : WrapperCachingFactory<CorePortal, Portal>({ corePortal, _ -> Portal(corePortal) })
}

/**
 * The user that the portal info names, as a portal user of [portal].
 */
internal fun PortalUserLoadableData.toPortalUser(portal: Portal): PortalUser =
    PortalUser(portal, username, LoadableImplWithData.createForPortalUser(portal.url, username, this))
