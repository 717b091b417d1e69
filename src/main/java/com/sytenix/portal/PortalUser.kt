package com.sytenix.portal

import kotlinx.coroutines.flow.StateFlow
import com.sytenix.ArcGISEnvironment
import com.sytenix.LoadStatus
import com.sytenix.Loadable
import com.sytenix.LoadableImplWithData
import com.sytenix.UnitSystem
import com.sytenix.annotations.SyteNixApiExperimental
import com.sytenix.http.internal.portal.PortalUserAddItemWithFileRequest
import com.sytenix.http.internal.portal.PortalUserAddItemWithTextRequest
import com.sytenix.http.internal.portal.PortalUserAddItemWithUrlRequest
import com.sytenix.http.internal.portal.PortalUserContentRequest
import com.sytenix.http.internal.portal.PortalUserCreateFolderRequest
import com.sytenix.http.internal.portal.PortalUserDeleteFolderRequest
import com.sytenix.http.internal.portal.PortalUserDeleteItemRequest
import com.sytenix.http.internal.portal.PortalUserItemShareRequest
import com.sytenix.http.internal.portal.PortalUserItemUnshareRequest
import com.sytenix.http.internal.portal.PortalUserMoveItemRequest
import com.sytenix.http.internal.portal.PortalUserMoveItemsRequest
import com.sytenix.internal.checkIfEditingAllowed
import com.sytenix.internal.io.decodeFromStringWithLockingStringSerializer
import com.sytenix.internal.jni.CoreErrorType
import com.sytenix.io.JsonSerializable
import com.sytenix.mapping.PortalItem
import com.sytenix.mapping.PortalItemStringSerializer
import com.sytenix.portal.internal.PortalItemAddUpdateResult
import com.sytenix.portal.internal.PortalItemMoveDeleteResult
import com.sytenix.portal.internal.PortalItemMoveDeleteResults
import com.sytenix.portal.internal.PortalItemShareResult
import com.sytenix.portal.internal.PortalItemUnshareResult
import com.sytenix.portal.internal.PortalUserCreateDeleteFolderResult
import com.sytenix.portal.internal.PortalUserDeleteItemResult
import kotlinx.serialization.json.Json
import java.time.Instant
import java.util.concurrent.CancellationException

/**
 * A user in the portal who owns, favorites, or contributes content; belongs to a role and a group;
 * and has privileges defined by the role.
 */
public class PortalUser internal constructor(
  /** The portal where the user is a member. */
  public val portal: Portal,
  public val username: String,
  private val loadableData: LoadableImplWithData<PortalUserLoadableData>
) : JsonSerializable, Loadable {

  /**
   * Constructs a [PortalUser] with the given [portal] and [username]. No validation is performed
   * on the [username].
   *
   */
  internal constructor(portal: Portal, username: String) : this(
    portal = portal,
    username = username,
    loadableData = LoadableImplWithData.createForPortalUser(portal.url, username)
  )

  /** The privileges for the user. */
  public val privileges: List<PortalPrivilege>
    get() = loadableData.getOrNull()?.privileges ?: emptyList()

  /** The role of the user. */
  public val role: PortalUserRole?
    get() = loadableData.getOrNull()?.role

  /** The access level for the user. */
  public val access: PortalAccess?
    get() = loadableData.getOrNull()?.access

  /** The modification date of the user. */
  public val modificationDate: Instant?
    get() = loadableData.getOrNull()?.modified

  /** The organization ID that the user is a member of. */
  public val organizationId: String
    get() = loadableData.getOrNull()?.orgId ?: ""

  /** The ID of the user's favorites group. */
  public val favoritesGroupId: String
    get() = loadableData.getOrNull()?.favGroupId ?: ""

  /** The tags	for the user. */
  public val tags: List<String>
    get() = loadableData.getOrNull()?.tags ?: emptyList()

  /** A list of `PortalGroups` that this user belongs to. */
  public val groups: List<PortalGroup>
    get() = loadableData.getOrNull()?.groups?.map { it -> it.toPortalGroup(portal) } ?: emptyList()

  /** The created date of the user. */
  public val creationDate: Instant?
    get() = loadableData.getOrNull()?.created

  /** The full name of the user. */
  public val fullName: String
    get() = loadableData.getOrNull()?.fullName ?: ""

  /** A list of category strings for the user. */
  public val categories: List<String>
    get() = loadableData.getOrNull()?.categories ?: emptyList()

  /** The units of measurement preference for the user. */
  public val units: UnitSystem?
    get() = loadableData.getOrNull()?.units

  /**
   * The email address for the user.
   */
  public val email: String
    get() = loadableData.getOrNull()?.email ?: ""

  /**
   * The description for the user.
   */
  public val description: String
    get() = loadableData.getOrNull()?.description ?: ""

  /** The available credits for the user. */
  public val availableCredits: Double?
    get() = loadableData.getOrNull()?.availableCredits

  /** The amount of credits allocated to the user. */
  public val assignedCredits: Double?
    get() = loadableData.getOrNull()?.assignedCredits

  /** The current first name of the user. */
  public val firstName: String
    get() = loadableData.getOrNull()?.firstName ?: ""

  /** The current last name of the user. */
  public val lastName: String
    get() = loadableData.getOrNull()?.lastName ?: ""

  /**
   * This caches the thumbnail after the first non-null result. While the user data is missing, the
   * getter returns null and tries again on the next access.
   */
  private var _thumbnail: LoadableImage? = null

  /** The loadable image representing the user's thumbnail.  */
  public val thumbnail: LoadableImage?
    get() = _thumbnail ?: loadableData.getOrNull()?.let { it.getThumbnailImage(portal) }.also {
      // also() runs only when nothing is cached yet. Once set, the same LoadableImage is returned
      // for every later access.
      _thumbnail = it
    }

  /**
   * The user-defined name for the user.
   */
  @SyteNixApiExperimental
  public val userDefinedName: String?
    get() = loadableData.getOrNull()?.udn

  /** The user ID of the user. */
  public val userId: String?
    get() = loadableData.getOrNull()?.id

  /**
   * The load state and all load operations are delegated to loadableData. Until it holds data, the
   * getters return "", empty lists or null.
   */
  override val loadStatus: StateFlow<LoadStatus>
    get() = loadableData.loadStatus

  override suspend fun load(): Result<Unit> = loadableData.load()

  override suspend fun retryLoad(): Result<Unit> = loadableData.retryLoad()

  override fun cancelLoad() { loadableData.cancelLoad() }


  /**
   * [loadableData] has [JsonSerializable.toJson] to serialize a [PortalUser].
   */
  override fun toJson(): String {
    // This returns "" when the user data is not available yet, not a JSON object.
    return loadableData.getOrNull()?.toJson() ?: ""
  }

  public suspend fun fetchContent(): Result<PortalUserContent> {
    // a cancellation is rethrown instead of being returned as a failure
    return runCatching {
      // The portal is loaded before its url and authentication mode are used. A load failure ends
      // the call before the listing request.
      portal.load().getOrThrow()
      val listingRequest = PortalUserContentRequest(portal.url, username)
      val jsonResponse = listingRequest.response(portal.getAuthenticationMode()).getOrThrow()
      val output = json.decodeFromStringWithLockingStringSerializer(
        PortalUserContent.serializer(),
        jsonResponse,
        PortalItemStringSerializer
      ) {
        // attach the portal to the items deserialized from the response
        resource = portal
      }
      // This returns the whole content listing. fetchContentInFolder returns only the items for
      // one folder.
      output
    }.onFailure { if (it is CancellationException) throw it }
  }

  public suspend fun fetchContentInFolder(folderId: String): Result<List<PortalItem>> {
    return runCatching {
      portal.load().getOrThrow()
      // The folderId is passed through as given. The response is decoded the same way as the root
      // listing.
      val listingRequest = PortalUserContentRequest(portal.url, username, folderId)
      val jsonResponse = listingRequest.response(portal.getAuthenticationMode()).getOrThrow()
      val output = json.decodeFromStringWithLockingStringSerializer(
        PortalUserContent.serializer(),
        jsonResponse,
        PortalItemStringSerializer
      ) {
        // attach the portal to the items deserialized from the response
        resource = portal
      }
      output.items
    }.onFailure { if (it is CancellationException) throw it }
  }

  /**
   * Adds the specified PortalItem to the PortalUser content in the portal. The PortalItem
   * argument must be a newly constructed portal item representing the content to be uploaded
   * to the portal. If successful, the content of the newly created PortalItem will be updated
   * to reflect the corresponding information from the portal.
   */
  public suspend fun addPortalItem(
    portalItem: PortalItem,
    contentParameters: PortalItemContentParameters,
    portalFolder: PortalFolder? = null
  ): Result<Unit> {
    return runCatching {
      // Only an item whose status is still NotLoaded is accepted. Loading, Loaded and FailedToLoad
      // items are all rejected before the license check or any request.
      if (portalItem.loadStatus.value != LoadStatus.NotLoaded) {
        throw Throwable("The PortalItem to be added to the Portal must not be loaded.")
      }
      // The license is checked before any request is built, so nothing is uploaded when editing is
      // not allowed.
      ArcGISEnvironment.license.checkIfEditingAllowed()

      // A null folder passes a null folder id to each request.
      val folderId = portalFolder?.folderId
      // Construct and call the request.
      val jsonResponse = when (contentParameters) {
        is PortalItemFileContentParameters -> {
          // This when has no else branch, so every subtype of PortalItemContentParameters needs a
          // branch here for the expression to compile.
          PortalUserAddItemWithFileRequest(
            portal.url, username, portalItem, contentParameters, folderId
          ).response(portal.getAuthenticationMode())
        }

        is PortalItemJsonContentParameters -> {
          PortalUserAddItemWithTextRequest(
            portal.url, username, portalItem, contentParameters, folderId
          ).response(portal.getAuthenticationMode())
        }

        is PortalItemUrlContentParameters -> {
          PortalUserAddItemWithUrlRequest(
            portal.url, username, portalItem, contentParameters, folderId
          ).response(portal.getAuthenticationMode())
        }
      }.getOrThrow()

      // The HTTP call can succeed while the portal still reports failure, so the success flag is
      // checked separately.
      val result = json.decodeFromString(PortalItemAddUpdateResult.serializer(), jsonResponse)
      if (!result.success) {
        throw Portal.createServiceException("Failed to add the PortalItem ${result.itemId} to the Portal.")
      }
      // The server has already created the item at this point. A failure while reloading still
      // makes the whole call return a failure.
      reloadPortalItem(portalItem, result.itemId, result.folderId)
    }.onFailure { if (it is CancellationException) throw it }
  }

  // sets the passed-in portalItem's properties appropriately after adding it to the portal.
  private suspend fun reloadPortalItem(portalItem: PortalItem, itemId: String, folderId: String?) {
    // The ids are assigned before load() so that loading fetches the newly created item. A load
    // failure is thrown to the caller.
    portalItem.apply {
      this.itemId = itemId
      this.folderId = folderId
      load().getOrThrow()
    }
  }

  /**
   * Adds the item to the signed in user's favorites, also known as "Favorites" folder
   * in the "My Content" section of the "Portal".
   */
  public suspend fun addToFavorites(
    portalItem: PortalItem
  ): Result<Unit> {
    return runCatching {
      // load the portal before sending the request
      portal.load().getOrThrow()

      // add item to signed in user's favorites folder; naming neither everyone nor org leaves
      // the item's access as it is
      val favoritesFolderRequest = PortalUserItemShareRequest(
        portalUrl = portal.url,
        portalItem = portalItem,
        groups = listOf(favoritesGroupId)
      )
      // favoritesGroupId comes from this user's loaded data. Only the portal is loaded in this
      // method, not the user.
      val favoritesFolderResponse = favoritesFolderRequest.response(portal.getAuthenticationMode()).getOrThrow()
      with(json.decodeFromString(PortalItemShareResult.serializer(), favoritesFolderResponse)) {
        // The group id is checked in notSharedWith, so the call fails only when the portal lists
        // the favorites group as not shared.
        if (this.notSharedWith.contains(favoritesGroupId)) {
          throw Portal.createServiceException("Failed to add the portal item to favorites folder.")
        }
      }

      // update this portal item's access property
      portalItem.tryUpdateAccessProperty()
      // Unit makes the block's result Unit, whatever tryUpdateAccessProperty returns.
      Unit
    }.onFailure { if (it is CancellationException) throw it }
  }

  /**
   * Removes the item from the signed in user's favorites, also known as "Favorites" folder
   * in the "My Content" section of the "Portal".
   */
  public suspend fun removeFromFavorites(
    portalItem: PortalItem
  ): Result<Unit> {
    return runCatching {
      // load the portal before sending the request
      portal.load().getOrThrow()

      // remove item from signed in user's favorites folder
      val favoritesFolderRequest = PortalUserItemUnshareRequest(
        portalUrl = portal.url,
        portalItem = portalItem,
        groups = listOf(favoritesGroupId)
      )
      val favoritesFolderResponse = favoritesFolderRequest.response(portal.getAuthenticationMode()).getOrThrow()
      with(json.decodeFromString(PortalItemUnshareResult.serializer(), favoritesFolderResponse)) {
        // The call fails only when the favorites group appears in notUnsharedFrom.
        if (this.notUnsharedFrom.contains(favoritesGroupId)) {
          throw Portal.createServiceException("Failed to remove the portal item from favorites folder.")
        }
      }

      // update this portal item's access property
      portalItem.tryUpdateAccessProperty()
      Unit
    }.onFailure { if (it is CancellationException) throw it }
  }

  /**
   * Check if this item is in signed in user's favorites, also known as "Favorites" folder
   * in the "My Content" section of the "Portal".
   */
  public suspend fun fetchFavoritesStatus(
    portalItem: PortalItem
  ): Result<Boolean> {
    return runCatching {
      // ensuring that user is properly loaded
      load().getOrThrow()
      // fetch all the groups that the portal item is in
      val portalItemGroups = portalItem.fetchGroups().getOrThrow()
      // ensuring that one of the groups the portal item is shared with is the favorites group
      return@runCatching portalItemGroups.admins.any { it.id == favoritesGroupId }
    }.onFailure { if (it is CancellationException) throw it }
  }

  /**
   * Delete the specified PortalItem from the PortalUser content in the Portal.
   * The PortalItem is loaded before it is deleted.
   */
  public suspend fun deletePortalItem(
    portalItem: PortalItem
  ): Result<Unit> {
    return runCatching {
      ArcGISEnvironment.license.checkIfEditingAllowed()
      // The item is loaded first, so a load failure ends the call before the delete request is
      // sent.
      portalItem.load().getOrThrow()
      deleteItem(portalItem).getOrThrow()
    }.onFailure { if (it is CancellationException) throw it }
  }

  /**
   * Moves the specified PortalItem to the specified folder in the PortalUser's content in the Portal.
   * The PortalItem is loaded before it is moved.
   * Pass null for the toFolder parameter to move the portalItem to the PortalUser's root folder.
   */
  public suspend fun movePortalItem(
    portalItem: PortalItem,
    toFolder: PortalFolder? = null
  ): Result<Unit> {
    return runCatching {
      ArcGISEnvironment.license.checkIfEditingAllowed()
      // The item is loaded first, so a load failure ends the call before the move request is sent.
      portalItem.load().getOrThrow()
      moveItem(portalItem, toFolder).getOrThrow()
    }.onFailure { if (it is CancellationException) throw it }
  }

  /**
   * Moves multiple portal items to a specified [PortalFolder] folder in the user's content in the Portal.
   * If [toFolder] is set to `null`, items are moved to the root folder.
   */
  public suspend fun movePortalItems(
    portalItems: Iterable<PortalItem>,
    toFolder: PortalFolder? = null
  ): Result<List<PortalItemMoveError>> {
    return runCatching {
      ArcGISEnvironment.license.checkIfEditingAllowed()
      // Item ids are sent as one comma-separated string. Ids "a" and "b" give "a,b", and an empty
      // iterable gives "".
      val itemIdsString = portalItems.joinToString(",") { it.itemId }
      // "/" selects the root folder when toFolder is null.
      val folderId = toFolder?.folderId ?: "/"
      val moveRequest = PortalUserMoveItemsRequest(
        portalUrl = portal.url,
        owner = username,
        itemsToMove = itemIdsString,
        targetFolder = folderId
      )
      val jsonResponse = moveRequest.response(portal.getAuthenticationMode()).getOrThrow()
      val moveResponse = json.decodeFromString(PortalItemMoveDeleteResults.serializer(), jsonResponse)
      // Only failed results become errors, so a fully successful move returns an empty list.
      moveResponse.results.filter {
        !it.success
      }.mapNotNull {
        with(it) {
          // A failed result with no error object is dropped by mapNotNull and does not appear in
          // the returned list.
          error?.let { moveError ->
            PortalItemMoveError(
              moveError.code,
              moveError.message,
              itemId
            )
          }
        }
      }
    }.onFailure { if (it is CancellationException) throw it }
  }

  /**
   * Create a [PortalFolder] with the specified [title] for the PortalUser.
   */
  public suspend fun createFolder(title: String): Result<PortalFolder> {
    return runCatching {
      ArcGISEnvironment.license.checkIfEditingAllowed()
      val request = PortalUserCreateFolderRequest(
        portalUrl = portal.url,
        username = username,
        title = title
      )
      val jsonResponse = request.response(portal.getAuthenticationMode()).getOrThrow()
      val response = json.decodeFromString(PortalUserCreateDeleteFolderResult.serializer(), jsonResponse)
      // A response without success fails the call, so response.folder is returned only after the
      // portal reports success.
      if (!response.success) {
        throw Portal.createServiceException("Failed to create folder $title for user $username.")
      }
      response.folder
    }.onFailure { if (it is CancellationException) throw it }
  }

  /**
   * Deletes the specified [folder] from the PortalUser.
   */
  public suspend fun deleteFolder(folder: PortalFolder): Result<Unit> {
    return runCatching {
      ArcGISEnvironment.license.checkIfEditingAllowed()
      // The owner sent is the folder's username, not this user's username.
      val request = PortalUserDeleteFolderRequest(
        portalUrl = portal.url,
        username = folder.username,
        folderId = folder.folderId
      )
      val jsonResponse = request.response(portal.getAuthenticationMode()).getOrThrow()
      val response = json.decodeFromString(PortalUserCreateDeleteFolderResult.serializer(), jsonResponse)
      if (!response.success) {
        throw Portal.createServiceException("Failed to delete folder ${folder.title} for user ${folder.username}.")
      }
      Unit
    }.onFailure { if (it is CancellationException) throw it }
  }

  /**
   * Deletes the specified [portalItem] from the PortalUser content in the Portal.
   * @return a successful [Result] if the item was deleted, otherwise a failure.
   */
  private suspend fun deleteItem(portalItem: PortalItem): Result<Unit> {
    return runCatching {
      val request = PortalUserDeleteItemRequest(
        portalUrl = portal.url,
        username = username,
        portalItem = portalItem
      )
      val responseBuffer = request.response(portal.getAuthenticationMode()).getOrThrow()
      // Delete success comes from the decoded success flag, not from the HTTP status alone.
      with(json.decodeFromString(PortalUserDeleteItemResult.serializer(), responseBuffer)) {
        if (!success) {
          throw Portal.createServiceException(
            "Failed to delete portal item with ID ${portalItem.itemId} for user $username."
          )
        }
      }
      Unit
    }.onFailure { if (it is CancellationException) throw it }
  }

  /**
   * Moves the specified [portalItem] to the specified [toFolder] in the PortalUser's content in the Portal.
   * Pass null for the [toFolder] parameter to move the portalItem to the PortalUser's root folder.
   * @return a successful [Result] if the item was moved, otherwise a failure.
   */
  private suspend fun moveItem(
    portalItem: PortalItem,
    toFolder: PortalFolder?
  ): Result<Unit> {
    return runCatching {
      // When toFolder is null, the request is built without itemFolderId, which moves the item to
      // the root folder.
      val request = toFolder?.let {
        PortalUserMoveItemRequest(
          portalUrl = portal.url,
          username = username,
          portalItem = portalItem,
          itemFolderId = it.folderId
        )
      } ?: PortalUserMoveItemRequest(
        portalUrl = portal.url,
        username = username,
        portalItem = portalItem
      )
      val responseBuffer = request.response(portal.getAuthenticationMode()).getOrThrow()
      with(json.decodeFromString(PortalItemMoveDeleteResult.serializer(), responseBuffer)) {
        if (!success) {
          throw Portal.createServiceException(
            "Failed to move portal item with ID ${portalItem.itemId} to folder $toFolder.",
            error?.code ?: CoreErrorType.UNKNOWN.value,
            error?.message
          )
        }
      }
      Unit
    }.onFailure { if (it is CancellationException) throw it }
  }

  /**
   * This Json instance is shared by all PortalUser response decoding.
   */
  public companion object {
    // create custom json configuration for decoding a PortalUser
    internal val json = Json {
      // ignore any unknown keys
      ignoreUnknownKeys = true
      // ignoreUnknownKeys lets response fields this model does not declare be skipped instead of
      // failing the decode. isLenient accepts relaxed JSON syntax such as unquoted strings.
      isLenient = true
    }

    public fun fromJsonOrNull(
      encodedString: String,
      portal: Portal
    ): PortalUser? {
      // Input that cannot be parsed gives null. Otherwise the user wraps the parsed data and takes
      // its username from the JSON, not from a separate argument.
      return PortalUserLoadableData.fromJsonOrNull(encodedString)?.let { data ->
        PortalUser(
          portal,
          data.username,
          LoadableImplWithData(data)
        )
      }
    }
  }
}
