package com.sytenix.mapping

import com.sytenix.ArcGISEnvironment
import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.http.internal.portal.PortalItemAddCommentRequest
import com.sytenix.http.internal.portal.PortalItemAddRatingRequest
import com.sytenix.http.internal.portal.PortalItemCommentsRequest
import com.sytenix.http.internal.portal.PortalItemGroupsRequest
import com.sytenix.http.internal.portal.PortalItemInfoRequest
import com.sytenix.http.internal.portal.PortalItemShareRequest
import com.sytenix.http.internal.portal.PortalItemUnshareRequest
import com.sytenix.http.internal.portal.PortalUserAddItemWithFileRequest
import com.sytenix.http.internal.portal.PortalUserAddItemWithTextRequest
import com.sytenix.http.internal.portal.PortalUserAddItemWithUrlRequest
import com.sytenix.http.internal.portal.PortalUserItemRequest
import com.sytenix.http.internal.portal.PortalUserUpdateItemRequest
import com.sytenix.http.internal.portal.RelatedPortalItemsRequest
import com.sytenix.internal.checkIfEditingAllowed
import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.io.decodeFromStringWithLockingStringSerializer
import com.sytenix.internal.jni.CorePortalItem
import com.sytenix.internal.kotlinextensions.runCatchingCancellable
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.io.JsonSerializable
import com.sytenix.io.JsonSerializableImpl
import com.sytenix.portal.Portal
import com.sytenix.portal.PortalAccess
import com.sytenix.portal.PortalGroup
import com.sytenix.portal.PortalItemComments
import com.sytenix.portal.PortalItemContentParameters
import com.sytenix.portal.PortalItemFileContentParameters
import com.sytenix.portal.PortalItemGroups
import com.sytenix.portal.PortalItemJsonContentParameters
import com.sytenix.portal.PortalItemRelationship
import com.sytenix.portal.PortalItemRelationshipDirection
import com.sytenix.portal.PortalItemType
import com.sytenix.portal.PortalItemUrlContentParameters
import com.sytenix.portal.PortalUser
import com.sytenix.portal.internal.PortalItemAddCommentResult
import com.sytenix.portal.internal.PortalItemAddUpdateResult
import com.sytenix.portal.internal.PortalItemShareResult
import com.sytenix.portal.internal.PortalItemUnshareResult
import com.sytenix.portal.internal.PortalSuccessResponse
import com.sytenix.portal.internal.PortalUserItemSharingResult
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * An item stored in a [Portal].
 */
@Serializable(with = PortalItemSerializer::class)
public class PortalItem internal constructor(
    internal val corePortalItem: CorePortalItem,
    addToCache: Boolean
) : Item(corePortalItem), JsonSerializable by JsonSerializableImpl(corePortalItem),
    Loadable by LoadableImplWithCore(corePortalItem) {

    private lateinit var _serviceUrl: String
    private lateinit var _unknownJson: MutableDictionaryImpl<String, Any?>
    private lateinit var _unsupportedJson: MutableDictionaryImpl<String, Any?>

    /**
     * Server responses carry more fields than the result classes declare. Without
     * ignoreUnknownKeys every such response would fail to decode.
     */
    private val json: Json = Json {
        ignoreUnknownKeys = true
    }

    private lateinit var _portal: Portal
    private lateinit var _url: String

    /**
     * Public constructors register this wrapper for its core object. Factory passes false because
     * its caching factory does that registration itself.
     */
    init {
        if (addToCache) {
            Factory.cache(corePortalItem, this)
        }
    }

    /**
     * The [Portal] to which this item belongs.
     */
    public val portal: Portal
        get() {
            // The first read converts the core portal and stores it; later reads return the same
            // wrapper. The !! throws if the core item has no portal.
            if (::_portal.isInitialized) {
                return _portal
            }
            val publicPortal = Portal.Factory.convertToPublic(corePortalItem.portal)!!
            _portal = publicPortal
            return publicPortal
        }

    /**
     * The private setters write into the core item, so refreshed values become visible through the
     * public read-only properties.
     */
    private var _portalAccess: PortalAccess
        get() = PortalAccess.Factory.convertToPublic(corePortalItem.access)
        set(value) { corePortalItem.access = value.corePortalAccess }

    /**
     * The access level set on this item.
     */
    public val access: PortalAccess
        get() = _portalAccess

    private var _averageRating: Float
        get() = corePortalItem.averageRating
        set(value) { corePortalItem.averageRating = value }

    /**
     * The average rating of this item. The value is between 1.0 and 5.0.
     */
    public val averageRating: Float
        get() = _averageRating

    private var _commentCount: Int
        get() = corePortalItem.commentCount
        set(value) { corePortalItem.commentCount = value }

    /**
     * The number of comments that have been added to this item.
     */
    public val commentCount: Int
        get() = _commentCount

    private var _ratingCount: Int
        get() = corePortalItem.ratingCount
        set(value) { corePortalItem.ratingCount = value }

    /**
     * The number of ratings that have been given to this item.
     */
    public val ratingCount: Int
        get() = _ratingCount

    /**
     * Indicates whether this PortalItem allows comments. Returns true if the item allows comments.
     */
    public val commentsEnabled: Boolean
        get() = corePortalItem.commentsEnabled

    /**
     * The language locale identifier of the item.
     */
    public val culture: String
        get() = corePortalItem.culture

    /**
     * The ID of the folder to which this item belongs.
     */
    public var folderId: String?
        get() = corePortalItem.folderId
        set(value) {
            // This writes only to the local core item. The portal keeps the old value until
            // updateItemProperties succeeds.
            corePortalItem.folderId = value
        }

    /**
     * The owner of this item.
     */
    public var owner: String
        get() = corePortalItem.owner
        set(value) {
            // This writes only to the local core item. updateItemProperties sends it using this
            // owner.
            corePortalItem.owner = value
        }

    /**
     * The service url of the item.
     */
    public val serviceUrl: String
        get() {
            // The service URL is read from the core once and kept. Later changes on the core are
            // not seen here.
            if (!::_serviceUrl.isInitialized) {
                _serviceUrl = corePortalItem.serviceURL
            }
            return _serviceUrl
        }

    /**
     * The size of this item.
     */
    public val size: Long get() = corePortalItem.size

    /**
     * The file name of this item's thumbnail, excluding the path.
     */
    internal val thumbnailFileName: String get() {
        // Keeps the text after the last slash. For example "a/b/thumb.png" gives "thumb.png", and
        // a value with no slash is returned whole.
        return corePortalItem.thumbnail.uri.substringAfterLast("/")
    }

    /**
     * The type of this PortalItem.
     */
    public var type: PortalItemType
        get() = PortalItemType.Factory.convertToPublic(corePortalItem.type)
        set(value) { corePortalItem.type = value.corePortalItemType }


    /**
     * The string describing the type of this PortalItem.
     */
    public val typeName: String get() = corePortalItem.typeName

    /**
     * The unknown JSON of this portal item.
     */
    public val unknownJson: Map<String, Any?>
        get() {
            // The core dictionary is wrapped once and the same wrapper is returned on every read.
            if (!::_unknownJson.isInitialized) {
                _unknownJson = MutableDictionaryImpl(corePortalItem.unknownJSON)
            }
            return _unknownJson
        }

    /**
     * The unsupported JSON of this portal item.
     */
    public val unsupportedJson: Map<String, Any?>
        get() {
            if (!::_unsupportedJson.isInitialized) {
                _unsupportedJson = MutableDictionaryImpl(corePortalItem.unsupportedJSON)
            }
            return _unsupportedJson
        }

    /**
     * The URL that defines where to access the portal item's resource.
     */
    public val url: String
        get() {
            // The URL constructor stores its argument here. Otherwise the core value is read once
            // and kept.
            if (!::_url.isInitialized) {
                _url = corePortalItem.url
            }
            return _url
        }

    /**
     * The view count of this item.
     */
    public val viewCount: Int
        get() = corePortalItem.viewCount

    /**
     * Creates a new portal item of the given [type] in the given [portal].
     *
     * @param portal The [Portal]
     * @param type The [PortalItemType] of the new PortalItem.
     */
    public constructor(portal: Portal, type: PortalItemType) :
            this(CorePortalItem(portal.corePortal, type.corePortalItemType), true) {
        // Storing the given portal means the getter never converts it back from the core.
        this._portal = portal
    }

    /**
     * Creates a portal item from the portal using its item ID.
     *
     * @param portal The [Portal]
     * @param itemId The item ID.
     */
    public constructor(portal: Portal, itemId: String) : this(CorePortalItem(portal.corePortal, itemId), true) {
        this._portal = portal
    }

    /**
     * Creates a PortalItem from its JSON representation.
     *
     * @param jsonRepresentation Item content.
     * @param portal The Portal to reference the item.
     */
    private constructor(jsonRepresentation: String, portal: Portal) : this(CorePortalItem(jsonRepresentation, portal.corePortal), true) {
        this._portal = portal
    }

    /**
     * Creates a portal item from the specified [url].
     *
     * @param url A URL to an ArcGIS resource.
     */
    public constructor(url: String) : this(CorePortalItem(url), true) {
        // No portal is stored here. The portal getter converts it from the core item on first use.
        this._url = url
    }

    /**
     * Fetches items related to this PortalItem via the given relationship types and direction.
     *
     * @param relationships A list of valid relationships from [PortalItemRelationship].
     * @param direction The relationship direction (origin or destination).
     */
    public suspend fun fetchRelatedItems(
        relationships: Iterable<PortalItemRelationship>,
        direction: PortalItemRelationshipDirection
    ): Result<Iterable<PortalItem>> = runCatchingCancellable {
        // Reading portal here sets _portal if it was not yet set, so the lambda below can read the
        // backing field directly even for items made from a URL.
        val response = RelatedPortalItemsRequest(portal.url, itemId, relationships, direction)
            .response(portal.getAuthenticationMode()).getOrThrow()
        // decode the related portal items, resolving them against this item's portal
        json.decodeFromStringWithLockingStringSerializer(
            RelatedItemsData.serializer(),
            response,
            PortalItemStringSerializer
        ) {
            // Related items are resolved against this item's portal wrapper, not a newly converted
            // one.
            resource = _portal
        }.relatedItems
    }

    /**
     * Fetches items related to this PortalItem via the given relationship type and direction.
     *
     * @param relationship A valid relationships from [PortalItemRelationship].
     * @param direction The relationship direction (origin or destination).
     */
    public suspend fun fetchRelatedItems(
        relationship: PortalItemRelationship,
        direction: PortalItemRelationshipDirection
    ): Result<Iterable<PortalItem>> = fetchRelatedItems(setOf(relationship), direction)

    /**
     * Updates the [access] property of this portal item.
     */
    private suspend fun updateAccessProperty(): Result<String> =
        PortalUserItemRequest(
            portal.url,
            this
        ).response(portal.getAuthenticationMode())
            .onSuccess { response ->
                val sharing = json.decodeFromString(PortalUserItemSharingResult.serializer(), response).sharing
                // a response without sharing information leaves the access unknown
                _portalAccess = sharing?.access ?: PortalAccess.unknownCase("Unknown")
            }
            .onFailure { throw it }


    /**
     * Adds the comment to this portal item.
     *
     * @param comment The comment to be added.
     */
    public suspend fun addComment(comment: String): Result<Unit> = runCatchingCancellable {
        // The item is loaded first so that itemId and portal are populated before the request is
        // built.
        load().getOrThrow()
        val response = PortalItemAddCommentRequest(portal.url, itemId, comment).response(portal.getAuthenticationMode()).getOrThrow()
        val addItemCommentResult = json.decodeFromString(PortalItemAddCommentResult.serializer(), response)
        // On success the comment count is read back from the server rather than incremented
        // locally.
        if (addItemCommentResult.success) {
            // update the comment count of the current portal item
            _commentCount = fetchPortalItemInfo().getOrThrow().commentCount
        } else {
            Portal.createServiceException("Failed to add comment for the portal item with name '${name}': $comment")
                .let { exception ->
                    throw exception
                }
        }
    }

    /**
     * Adds a rating to this portal item.
     * @param rating The rating to be added. Values below 1.0 are set to 1.0 and values above 5.0 are set to 5.0.
     */
    public suspend fun addRating(rating: Float): Result<Unit> = runCatchingCancellable {
        // Clamps to the range 1.0 to 5.0. For example 0.5 becomes 1.0, 7.0 becomes 5.0 and 3.5 is
        // unchanged. NaN fails both comparisons and is sent unchanged.
        val sanitizedRating = when {
            rating < 1f -> 1f
            rating > 5f -> 5f
            else -> rating
        }
        load().getOrThrow()
        val response = PortalItemAddRatingRequest(portal.url, itemId, sanitizedRating).response(portal.getAuthenticationMode()).getOrThrow()
        val addItemRatingResult = json.decodeFromString(PortalSuccessResponse.serializer(), response)
        if (addItemRatingResult.success) {
            // update the rating count and average rating of the current portal item
            val portalItem = fetchPortalItemInfo().getOrThrow()
            _averageRating = portalItem.averageRating
            _ratingCount = portalItem.ratingCount
        } else {
            // The message reports the rating as passed in, not the clamped value.
            Portal.createServiceException("Failed to add the rating $rating for the portal item with name '${name}'").let { exception ->
                throw exception
            }
        }
    }

    /**
     * Fetches the comments added to this portal item.
     */
    public suspend fun fetchComments(): Result<Iterable<String>> = runCatchingCancellable {
        val response = PortalItemCommentsRequest(portal.url, itemId).response(portal.getAuthenticationMode()).getOrThrow()
        // decodes the portal item comments response
        json.decodeFromString(PortalItemComments.serializer(), response).comments
    }

    /**
     * Fetches the groups with which this portal item is shared with.
     */
    public suspend fun fetchGroups(): Result<PortalItemGroups> = runCatchingCancellable {
        val response = PortalItemGroupsRequest(portal.url, itemId).response(portal.getAuthenticationMode()).getOrThrow()
        val portalItemGroups = json.decodeFromString(PortalItemGroups.serializer(), response)
        // portal was read above, so _portal is set by this point. The groups are tied to this
        // item's portal wrapper.
        portalItemGroups.portal = _portal
        portalItemGroups
    }

    /**
     * Fetches the updated PortalItem properties from the server.
     */
    internal suspend fun fetchPortalItemInfo(): Result<CorePortalItem> = runCatchingCancellable {
        val response = PortalItemInfoRequest(portal.url, itemId).response(portal.getAuthenticationMode()).getOrThrow()
        // The new core item is not wrapped or cached; it serves only as a parsed copy of the
        // server's properties.
        CorePortalItem(response, portal.corePortal)
    }


    /**
     * Shares this item with everyone or the organization that this item belongs to.
     *
     * @param everyone Whether to share this item with everyone.
     * @param organization Whether to share this item with the organization that this item belongs to.
     */
    public suspend fun shareWith(everyone: Boolean, organization: Boolean = false): Result<Unit> = runCatchingCancellable {
        load().getOrThrow()
        ArcGISEnvironment.license.checkIfEditingAllowed()
        val response = PortalItemShareRequest(
            portal.url,
            this@PortalItem,
            everyone,
            organization
        ).response(portal.getAuthenticationMode()).getOrThrow()
        // The decoded result is discarded. Decoding still throws if the response does not match
        // PortalItemShareResult.
        json.decodeFromString(PortalItemShareResult.serializer(), response)
        // update the access property to reflect the new sharing level
        updateAccessProperty()
    }

    /**
     * Shares this item with the given [groups]. Returns the groups the item could not be shared with.
     *
     * @param groups The groups to share this item with.
     */
    public suspend fun shareWithGroups(groups: Iterable<PortalGroup>): Result<Iterable<PortalGroup>> = runCatchingCancellable {
        // nothing to share when no groups are given
        if (groups.toList().isEmpty()) {
            // An empty input returns at once, with no load, license check or request.
            emptyList<PortalGroup>()
        } else {
            load().getOrThrow()
            ArcGISEnvironment.license.checkIfEditingAllowed()
            val shareItemRequest = PortalItemShareRequest(
                portal.url,
                this@PortalItem,
                groupIds = groups.map { it.id }
            )
            val response = shareItemRequest.response(portal.getAuthenticationMode()).getOrThrow()
            val shareItemResult = json.decodeFromString(PortalItemShareResult.serializer(), response)
            // Returns each input group whose id the server listed as not shared. A group passed
            // twice is returned twice.
            groups.filter { group -> shareItemResult.notSharedWith.any { it == group.id } }
        }
    }

    /**
     * Tries to update the [access] property of this portal item. Returns true if the update succeeded.
     */
    internal suspend fun tryUpdateAccessProperty(): Boolean =
        runCatchingCancellable { updateAccessProperty() }.isSuccess

    /**
     * Unshares this item from everyone, the organization, and all groups with which it is currently shared.
     */
    public suspend fun unshare(): Result<Unit> = runCatchingCancellable {
        // shareWith below also loads and checks the editing license. Setting access to private
        // must come first, because the sharing read afterwards is what reveals which groups
        // remain.
        load().getOrThrow()
        // set the sharing access to private
        // This will unshare the item from organization and everyone.
        shareWith(everyone = false, organization = false).getOrThrow()
        // Check if the item is shared with any groups; if not, nothing more needs to be updated
        val userItemResponse = PortalUserItemRequest(
            portal.url,
            this
        ).response(portal.getAuthenticationMode()).getOrThrow()
        // If the response has no sharing block, access is left as it was and no groups are
        // unshared.
        val portalUserItem = json.decodeFromString(PortalUserItemSharingResult.serializer(), userItemResponse)
        portalUserItem.sharing?.let { portalUserItemSharing ->
            _portalAccess = portalUserItemSharing.access
            // if shared with groups make a call to unshare with groups
            if (portalUserItemSharing.groups.isNotEmpty()) {
                val portalItemRequest = PortalItemUnshareRequest(portal.url, this@PortalItem, portalUserItemSharing.groups)
                val response = portalItemRequest.response(portal.getAuthenticationMode()).getOrThrow()
                // Groups the server could not unshare from are decoded but not reported to the
                // caller.
                json.decodeFromString(PortalItemUnshareResult.serializer(), response)
            }
        }
    }

    /**
     * Unshares this item from the given [groups]. Returns the groups the item could not be unshared from.
     *
     * @param groups The groups to unshare this item with.
     */
    public suspend fun unshareGroups(groups: Iterable<PortalGroup>): Result<Iterable<PortalGroup>> = runCatchingCancellable {
        // nothing to unshare when no groups are given
        if (groups.toList().isEmpty()) {
            // An empty input returns at once, with no load, license check or request.
            emptyList<PortalGroup>()
        } else {
            load().getOrThrow()
            ArcGISEnvironment.license.checkIfEditingAllowed()
            val portalItemRequest = PortalItemUnshareRequest(
                portal.url,
                this@PortalItem,
                groups.map { it.id }
            )
            val response = portalItemRequest.response(portal.getAuthenticationMode()).getOrThrow()
            val unshareItemResult = json.decodeFromString(PortalItemUnshareResult.serializer(), response)
            // Returns each input group whose id the server listed as not unshared from.
            groups.filter { group -> unshareItemResult.notUnsharedFrom.any { it == group.id } }
        }
    }


    /**
     * Updates the content of the PortalItem with the provided [contentParameters].
     */
    public suspend fun updateContent(contentParameters: PortalItemContentParameters): Result<Unit> =
        runCatchingCancellable {
            load().getOrThrow()
            ArcGISEnvironment.license.checkIfEditingAllowed()
            // This when is used as an expression with no else branch. A new subtype of
            // PortalItemContentParameters needs a branch here or the code will not compile.
            val portalUserAddItemRequest = when (contentParameters) {
                is PortalItemFileContentParameters -> {
                    PortalUserAddItemWithFileRequest(
                        portal.url,
                        owner,
                        this@PortalItem,
                        contentParameters,
                        folderId,
                        true
                    )
                }
                is PortalItemJsonContentParameters -> {
                    PortalUserAddItemWithTextRequest(
                        portal.url,
                        owner,
                        this@PortalItem,
                        contentParameters,
                        folderId,
                        true
                    )
                }
                is PortalItemUrlContentParameters -> {
                    PortalUserAddItemWithUrlRequest(
                        portal.url,
                        owner,
                        this@PortalItem,
                        contentParameters,
                        folderId,
                        true
                    )
                }
            }
            val response = portalUserAddItemRequest.response(portal.getAuthenticationMode()).getOrThrow()
            // The response is decoded with PortalUser.json, not this item's json instance.
            val updateResult : PortalItemAddUpdateResult = PortalUser.json.decodeFromString(PortalItemAddUpdateResult.serializer(), response)
            if (!updateResult.success) throw (Portal.createServiceException("Failed to update the PortalItem with id ${updateResult.itemId}.}"))
        }

    /**
     * Updates the properties (excluding its content) of this item in the portal.
     */
    override suspend fun updateItemProperties(): Result<Unit> = runCatchingCancellable {
        load().getOrThrow()
        ArcGISEnvironment.license.checkIfEditingAllowed()
        // The request is sent under the owner stored on this item, which a caller may have changed
        // through the owner setter.
        val response = PortalUserUpdateItemRequest(portal.url, owner, this@PortalItem).response(portal.getAuthenticationMode()).getOrThrow()
        val updateResult : PortalItemAddUpdateResult = PortalUser.json.decodeFromString(PortalItemAddUpdateResult.serializer(), response)
        if (!updateResult.success) throw (Portal.createServiceException("Failed to update the PortalItem with id ${updateResult.itemId}."))
    }

    /**
     * The companion object holds only fromJsonOrNull, which is the only caller of the private JSON
     * constructor.
     */
    public companion object {

        /**
         * Creates a [PortalItem] from the given JSON string. Returns null if the item cannot be created.
         *
         * @param json Item content.
         * @param portal The portal to reference the item.
         * @return Deserialized [PortalItem], or null if deserialization fails.
         */
        public fun fromJsonOrNull(json: String, portal: Portal): PortalItem? {
            // Any exception raised while parsing or constructing the item becomes null, and the
            // cause is discarded.
            return runCatching {
                PortalItem(json, portal)
            }.getOrElse {
                null
            }
        }
    }

    /**
     * Factory functions for [PortalItem].
     */
    public object Factory : WrapperCachingFactory<CorePortalItem, PortalItem>({ it, _ -> PortalItem(it, false) })
}
