package com.sytenix.portal

import com.sytenix.LoadStatus
import com.sytenix.Loadable
import com.sytenix.LoadableImplWithData
import com.sytenix.http.internal.portal.PortalGroupUsersRequest
import com.sytenix.http.internal.portal.PortalItemsSearchRequest
import com.sytenix.internal.io.decodePortalItemsSearchResults
import com.sytenix.io.JsonSerializable
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.Json
import java.time.Instant
import java.util.concurrent.CancellationException

/**
 * Until the group is loaded, the text properties return empty strings, the flags return false, and
 * the dates, access and sort field return null.
 */
public data class PortalGroup
/**
 * Creates an instance of a [com.sytenix.portal.PortalGroup] object.
 *
 * @param portal the [com.sytenix.portal.Portal] from which this group originates
 * @param id the group identifier
 */
internal constructor(
    /**
     * The [com.sytenix.portal.Portal] from which this group originates.
     */
    public val portal: Portal,
    /**
     * The group identifier.
     */
    public val id: String,
    private val loadableData: LoadableImplWithData<PortalGroupLoadableData>
) : Loadable, JsonSerializable {

    /**
     * Creates a new [com.sytenix.portal.PortalGroup] instance with the specified [groupId] and
     * originating from the specified [portal]. The instance must be loaded before its properties can be accessed.
     */
    public constructor(portal: Portal, groupId: String) : this(
        portal = portal,
        id = groupId,
        loadableData = LoadableImplWithData.createForPortalGroup(portal.url, groupId)
    )

    /**
     * The access property of the group. [com.sytenix.portal.PortalAccess]
     */
    public val access: PortalAccess?
        get() = loadableData.getOrNull()?.access

    /**
     * The creation date of the group.
     */
    public val creationDate: Instant?
        get() = loadableData.getOrNull()?.creationDate

    /**
     * The portal group's description.
     */
    public val description: String
        get() = loadableData.getOrNull()?.description ?: ""

    // Delegates to the shared loadable data, so load, retry and cancel all act on the same state.
    override fun cancelLoad() {
        loadableData.cancelLoad()
    }

    /**
     * A freshly created list of the group's members using the group's id.
     */
    public suspend fun fetchGroupUsers(): Result<PortalGroupUsers> {
        // Every error from building, sending or decoding the request becomes a failed Result. The
        // check after the try then lets cancellation escape.
        val result: Result<PortalGroupUsers> = try {
            val searchRequest = PortalGroupUsersRequest(
                url = portal.url,
                groupId = id
            )
            Result.success(
                json.decodeFromString(
                    PortalGroupUsers.serializer(),
                    searchRequest.response(
                        portal.getAuthenticationMode()
                    ).getOrThrow()
                )
            )
        } catch (e: Throwable) {
            Result.failure(e)
        }
        // cancellation is rethrown instead of being returned as a failure
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        return result
    }

    private suspend fun fetchSearchItemResults(
        searchParams: PortalGroupContentSearchParameters
    ): Result<PortalGroupContentSearchResultSet> {
        val result: Result<PortalGroupContentSearchResultSet> = try {
            // Public searches pass an empty admin id. Other searches use the portal's organization
            // id, or an empty string when portalInfo is null.
            val adminId: String = if (searchParams.searchPublic) {
                ""
            } else {
                portal.portalInfo?.organizationId.orEmpty()
            }
            val searchRequest = PortalItemsSearchRequest(
                portalUrl = portal.url,
                searchParameters = searchParams.getRequestParameters(adminId),
                groupId = id
            )
            // getOrThrow turns a failed response into an exception, which the catch below returns
            // as a failure.
            val response = searchRequest.response(portal.getAuthenticationMode()).getOrThrow()

            // parse the results
            val searchResults = json.decodePortalItemsSearchResults(response, portal)

            // create the search result set
            Result.success(
                PortalGroupContentSearchResultSet(
                    searchParameters = searchParams,
                    nextSearchParameters = searchParams.nextRequestParameters(searchResults.nextStart),
                    totalResults = searchResults.total,
                    results = searchResults.results
                )
            )
        } catch (e: Throwable) {
            Result.failure(e)
        }
        // cancellation is rethrown instead of being returned as a failure
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        return result
    }

    /**
     * Executes the item search using the [searchParams] for the group content.
     * The portal is loaded first if it is not loaded yet.
     */
    public suspend fun findItems(
        searchParams: PortalGroupContentSearchParameters
    ): Result<PortalGroupContentSearchResultSet> {
        val result: Result<PortalGroupContentSearchResultSet> = try {
            // The portal is loaded first because the search reads the organization id from
            // portalInfo. Without a loaded portal that id would come out empty for non-public
            // searches. A failed portal load ends the search and is returned as a failure.
            if (portal.loadStatus.value != LoadStatus.Loaded) {
                portal.load().getOrThrow()
            }
            // This call already wraps its own errors and rethrows cancellation. The surrounding
            // try only catches failures from the portal load.
            fetchSearchItemResults(searchParams)
        } catch (e: Throwable) {
            Result.failure(e)
        }
        // cancellation is rethrown instead of being returned as a failure
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        return result
    }

    /**
     * Indicates if the group is invitation only.
     */
    public val isInvitationOnly: Boolean
        get() = loadableData.getOrNull()?.isInvitationOnly ?: false

    /**
     * Indicates if the group is view only.
     */
    public val isViewOnly: Boolean
        get() = loadableData.getOrNull()?.isViewOnly ?: false

    /**
     * The time the group was last modified.
     */
    public val modificationDate: Instant?
        get() = loadableData.getOrNull()?.modificationDate

    /**
     * The owner's username.
     */
    public val owner: String
        get() = loadableData.getOrNull()?.owner ?: ""

    /**
     * The group's phone number.
     */
    public val phone: String
        get() = loadableData.getOrNull()?.phone ?: ""

    /**
     * The group's snippet.
     */
    public val snippet: String
        get() = loadableData.getOrNull()?.snippet ?: ""

    /**
     * The current load status.
     */
    public override val loadStatus: StateFlow<LoadStatus>
        get() = loadableData.loadStatus

    /**
     * The field by which the group is sorted.
     */
    public val sortField: PortalGroupSortField?
        get() = loadableData.getOrNull()?.sortField

    /**
     * The order in which the group is sorted. [com.sytenix.portal.PortalQuerySortOrder]
     */
    public val sortOrder: PortalQuerySortOrder
        get() = loadableData.getOrNull()?.sortOrder ?: PortalQuerySortOrder.Ascending

    /**
     * The tags of the group.
     */
    public val tags: List<String>
        get() = loadableData.getOrNull()?.tags ?: emptyList()

    /**
     * The thumbnail image for the group. It is created from the loaded group data on first
     * access and cached afterwards.
     */
    public val thumbnail: LoadableImage?
        get() {
            // The thumbnail is built only once group data exists. Before loading this stays null,
            // so a later access after loading will still create and cache it.
            if (_thumbnail == null) {
                _thumbnail = loadableData.getOrNull()?.let {
                    it.getThumbnailImage(portal)
                }
            }
            return _thumbnail
        }

    // Null means the thumbnail has not been created yet. It is also null while the group is
    // unloaded.
    private var _thumbnail: LoadableImage? = null

    /**
     * The title of the group.
     */
    public val title: String
        get() = loadableData.getOrNull()?.title ?: ""

    /**
     * Loads the group.
     *
     * @see loadStatus
     */
    public override suspend fun load(): Result<Unit> {
        return loadableData.load()
    }

    /**
     * Retries loading the group.
     *
     * @see loadStatus
     * @see [com.sytenix.Loadable.retryLoad]
     */
    public override suspend fun retryLoad(): Result<Unit> {
        return loadableData.retryLoad()
    }

    public override fun toJson(): String {
        // An unloaded group, or one whose data is not yet available, serializes to an empty
        // string.
        return loadableData.getOrNull()?.toJson() ?: ""
    }

    public companion object {
        /**
         * This decoder is shared by the users and item search requests of every group.
         */
        internal val json: Json = Json {
            ignoreUnknownKeys = true
            encodeDefaults = true
        }

        public fun fromJsonOrNull(jsonString: String, portal: Portal): PortalGroup? {
            val loadableData = PortalGroupLoadableData.fromJsonOrNull(jsonString)
            // Unparseable JSON gives null instead of throwing.
            if (loadableData == null) return null
            // The id is taken from the parsed JSON, not supplied by the caller. The group wraps
            // the parsed data directly instead of creating it from the portal URL.
            return PortalGroup(
                portal = portal,
                id = loadableData.id,
                loadableData = LoadableImplWithData(loadableData)
            )
        }
    }
}
