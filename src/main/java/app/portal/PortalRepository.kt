/*
 * Holds the state of one portal session: the loaded portal, the signed-in user's profile, the
 * current web map and a grouping of web maps tagged IPS, plus a cache of user thumbnails. The
 * usual order is to install the authentication handlers, load the portal, load the user profile,
 * and then load the groups. loadGroups needs both portal and user, and the share and unshare calls
 * need them too. Share and unshare change the favorites group on the server first and only then
 * patch the local groups map. clearSession drops credentials, some saved preferences and all of
 * this state.
 */
package app.portal

import android.app.Activity
import app.main.BitmapSizeCache
import app.main.Failure
import app.main.PortalPrefs
import app.main.PositioningResult
import app.main.Success
import app.user.PrivilegeInfo
import app.user.UserInfo
import com.sytenix.ArcGISEnvironment
import com.sytenix.httpcore.Request
import com.sytenix.httpcore.authentication.OAuthUserSignIn
import com.sytenix.mapping.PortalItem
import com.sytenix.portal.Portal
import com.sytenix.portal.PortalItemType
import com.sytenix.portal.PortalQueryParameters
import com.sytenix.portal.PortalQueryResultSet
import com.sytenix.portal.PortalQuerySortOrder
import com.sytenix.portal.PortalUser
import androidx.fragment.app.DialogFragment
import bralerio.signin.AuthSession
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class PortalRepository(
    val sharedPreferences: PortalPrefs,
    private val defaultDispatcher: CoroutineDispatcher
) {

    companion object {
        /**
         * Keys of the groups map. loadGroups inserts them in this order, and allItems and the UI
         * see them in that order.
         */
        const val CURRENT_ITEM_TITLE    = "CURRENT"
        const val FAVORITES_ITEM_TITLE  = "FAVORITES"
        const val MY_MAPS_ITEM_TITLE    = "MY_MAPS"
        const val ORG_MAPS_ITEM_TITLE   = "ORGANIZATION_MAPS"

        val TAG: String = PortalRepository::class.java.simpleName

        /**
         * Saves url as the last used portal. It adds url to the saved list only if it is new, and
         * a known url keeps its place. Each entry is saved as a two-digit index, "@" and the url,
         * because a string set keeps no order. For example, adding c to [a, b] stores "00@c",
         * "01@a" and "02@b".
         */
        fun recordRecentPortal(portalRepository: PortalRepository, url: String) {
            val prefs = portalRepository.sharedPreferences.prefs
            prefs.edit().putString("last_used_portal", url).apply()

            // A portal not yet in the stored list is added at the top
            val portalList = portalRepository.sharedPreferences.getPortalList()
            if (!portalList.contains(url)) {
                val newList = portalList.toMutableList()
                newList.add(0, url)
                prefs.edit().putStringSet(
                    "portal_list",
                    newList.mapIndexed { index, value -> String.format("%02d@%s", index, value) }.toSet()
                ).apply()
            }
        }

        /**
         * A null body is a failure. A JSON body with no "error" object is a success. With an error
         * object, the result depends on its code: {"error":{"code":498}} gives false, and a code
         * that is not an Int is read as 500, which also gives false.
         */
        fun isSuccessResponse(responseBody: String?): Boolean {
            if (responseBody == null) return false
            return try {
                val responseAsJSON = JSONObject(responseBody)
                // A body without an error object counts as success
                val errorAsJSON = responseAsJSON.optJSONObject("error") ?: return true
                val code = errorAsJSON.get("code") as? Int ?: 500
                code < 300
            } catch (e: Exception) {
                // A body that is not JSON counts as failure
                false
            }
        }
    }


    /**
     * Set only by a successful loadPortal and cleared by clearSession; every network method here
     * needs it.
     */
    var portal: Portal? = null
    var currentItem: PortalItem? = null
    var user: UserInfo? = null
    // The name the beacon sheet's action reads.
    val userInfo get() = user
    /**
     * A LinkedHashMap keeps the group order. groups() hands out this same map, but loadGroups,
     * loadPortal and clearSession swap in a new map, so a reference taken earlier stops tracking
     * changes.
     */
    private var groups = LinkedHashMap<String, List<PortalItem>>()
    val thumbnailCache: BitmapSizeCache<String> = run {
        // maxMemory is in bytes, so this is the heap in kilobytes. With a 256 MB heap it is
        // 262144, and the cache gets 32768.
        val cacheSize = (Runtime.getRuntime().maxMemory() / 1024).toInt()
        BitmapSizeCache(cacheSize / 8, 0)
    }


    /**
     * The handlers are set on the process-wide authentication manager and replace any set before.
     * They come from a new AuthSession bound to portalURL and the two prompt callbacks. Passing
     * wipeExistingCredentials first empties both credential stores so stored logins are not
     * reused.
     */
    suspend fun configureAuthentication(
        portalURL: String,
        activity: Activity,
        wipeExistingCredentials: Boolean,
        promptForOAuth: (OAuthUserSignIn) -> Unit,
        promptForPassword: (DialogFragment?, String?) -> Unit
    ) {
        if (wipeExistingCredentials) {
            ArcGISEnvironment.authenticationManager.arcGISCredentialStore.removeAll()
            ArcGISEnvironment.authenticationManager.networkCredentialStore.removeAll()
        }
        val authSession = AuthSession(activity, portalURL, promptForOAuth, promptForPassword)
        ArcGISEnvironment.authenticationManager.arcGISAuthenticationChallengeHandler =
            authSession.oAuthChallengeHandler
        ArcGISEnvironment.authenticationManager.networkAuthenticationChallengeHandler =
            authSession.networkChallengeHandler
    }

    /**
     * Loads the portal at [url] with the signed-in user's credential; on success it becomes [portal], a new session
     * with no groups and no current item yet, as [clearSession] leaves it.
     */
    suspend fun loadPortal(url: String): PositioningResult {
        val portal = Portal(url, Portal.Connection.Authenticated)
        // On failure the earlier portal, groups and current item are kept. On success user is not
        // reset and keeps its old value until loadUserProfile runs.
        return portal.load().fold({ this.portal = portal; groups = LinkedHashMap(); currentItem = null; Success(portal) }, { Failure(it) })
    }

    /**
     * Indoor positioning is a capability of an organization: a portal without one has none. A
     * portal without a signed-in user is invalid.
     */
    fun checkCapabilities(): PortalError {
        // Checked in this order: no portal, then no organization, then no signed-in user.
        val portal = portal ?: return PortalError.INVALID
        if (portal.portalInfo?.organizationId == null) return PortalError.NO_IPS_ORG_CAPABILITY
        return if (portal.user != null) PortalError.VALID else PortalError.INVALID
    }

    /**
     * Keeps the signed-in portal as the last used one and in the recent portals.
     */
    fun currentUserState() {
        // Does nothing when no portal is loaded.
        portal?.let { recordRecentPortal(this, it.url) }
    }

    fun groups(): Map<String, List<PortalItem>> = groups

    fun loadUserProfile(scope: CoroutineScope) {
        // With no portal or no signed-in user, it returns without touching user, so an earlier
        // profile stays.
        val portal: Portal = portal ?: return
        val portalUser: PortalUser = portal.user ?: return
        val privilegeInfoList = portalUser.privileges.map { PrivilegeInfo(it) }
        user = UserInfo(
            portalUser.username,
            portalUser.fullName,
            portalUser.email,
            portalUser.favoritesGroupId,
            privilegeInfoList
        )
        portalUser.thumbnail?.let { img ->
            // Load the user's thumbnail and keep it in the bitmap cache
            scope.launch {
                img.load().onSuccess {
                    img.image?.bitmap?.let { bitmap -> thumbnailCache.put(portalUser.username, bitmap) }
                }
            }
        }
    }

    @Throws(Exception::class)
    suspend fun loadGroups(): MutableMap<String, List<PortalItem>> {
        // Without an organization the query ends in "orgid:" with nothing after it.
        val organizationId = portal?.portalInfo?.organizationId ?: ""
        val allWebMapsQuery = PortalQueryParameters.items(
            itemTypes = listOf(PortalItemType.WebMap),
            query = "tags:IPS AND orgid:$organizationId"
        ).apply {
            searchPublic = false
            sortField = "title"
            sortOrder = PortalQuerySortOrder.Ascending
            // The limit applies to one page; fetchAllItems follows the next-page parameters, so
            // all matches are returned.
            limit = 100
        }


        val allWebMaps: MutableList<PortalItem> = fetchAllItems(allWebMapsQuery)

        // The loaded web map, but only if it was found on the current portal
        val currentMap = allWebMaps.firstOrNull { it.itemId == currentItem?.itemId }
            ?.let { listOf(it) } ?: listOf()


        // The maps in the designated favorite group on the current portal
        val favoritesQuery =
            user?.favoritesGroupId?.let {
                PortalQueryParameters.items(
                    itemTypes = listOf(PortalItemType.WebMap),
                    groupId = it,
                    query = "tags:IPS"
                ).apply {
                    searchPublic = false
                    sortField = "title"
                    sortOrder = PortalQuerySortOrder.Ascending
                    limit = 100
                }
            }
        // With no favorites group id no query runs and the group is empty; the same holds for the
        // owner query below when there is no username.
        val favoriteMaps = favoritesQuery?.let { fetchAllItems(it) } ?: emptyList()

        // The maps owned by the current user
        val myMapsQuery =
            user?.userName?.let {
                PortalQueryParameters.items(
                    itemTypes = listOf(PortalItemType.WebMap),
                    owner = it,
                    query = "tags:IPS"
                ).apply {
                    searchPublic = false
                    sortField = "title"
                    sortOrder = PortalQuerySortOrder.Ascending
                    limit = 100
                }
            }

        val myMaps = myMapsQuery?.let { fetchAllItems(it) } ?: emptyList()


        val favoriteMapIds = favoriteMaps.map { it.itemId }
        val myMapIds = myMaps.map { it.itemId }

        // A map that is both owned and a favorite shows only under favorites.
        val myCustomMaps = myMaps.filter { !favoriteMapIds.contains(it.itemId) }

        // Organization maps leave out favorites and owned maps. The current map is not removed
        // from any group, so it can appear twice, once under CURRENT and once in its own group.
        val organizationMaps = allWebMaps.filter {
            !favoriteMapIds.contains(it.itemId)
                    && !myMapIds.contains(it.itemId)
        }.toList()

        this.groups = LinkedHashMap(
            mapOf(
                Pair(CURRENT_ITEM_TITLE, currentMap),
                Pair(FAVORITES_ITEM_TITLE, favoriteMaps),
                Pair(MY_MAPS_ITEM_TITLE, myCustomMaps),
                Pair(ORG_MAPS_ITEM_TITLE, organizationMaps)
            )
        )
        return this.groups
    }


    /**
     * Joins the groups in map order and keeps duplicates, so the current map can appear twice.
     */
    fun allItems(): ArrayList<PortalItem> {
        val result = arrayListOf<PortalItem>()
        groups.forEach { (_, items) -> result.addAll(items) }
        return result
    }

    fun updateCurrentItemGroup(): Map<String, List<PortalItem>> {
        // If the current item is not found in any group, the CURRENT group is left as it was.
        allItems().firstOrNull { it.itemId == currentItem?.itemId }?.let { groups[CURRENT_ITEM_TITLE] = listOf(it) }
        return groups
    }

    @Throws(Exception::class)
    suspend fun fetchAllItems(query: PortalQueryParameters?): MutableList<PortalItem> {
        // A null query returns an empty list, but only after this portal check, which throws
        // first.
        val portal = portal  ?: throw Exception("Portal not loaded.")
        val allItems = arrayListOf<PortalItem>()
        var nextQueryParams: PortalQueryParameters? = query ?: return allItems
        while (nextQueryParams != null) {
            val results: PortalQueryResultSet<PortalItem> =
                portal.findItems(nextQueryParams).getOrThrow()
            allItems.addAll(results.results)
            nextQueryParams = results.nextQueryParameters
        }
        return allItems
    }


    /**
     * Remove the specified PortalItem from the Favorite Group on the currently associated portal
     */
    suspend fun unshareItemFromFavorites(item: PortalItem): PositioningResult {
        val portal = portal  ?: return Failure(Exception("No portal loaded"))
        val groupId = user?.favoritesGroupId ?: return Failure(Exception("No favorites group"))

        // The REST unshare endpoint is called with the group and the item as form parameters and a
        // JSON reply.
        val endpoint = portal.url + "/sharing/rest/content/items/" + item.itemId + "/unshare"
        return try {
            val request = Request.builder()
                .url(endpoint)
                .addParameter("f", "json")
                .addParameter("groups", groupId)
                .addParameter("items", item.itemId)
                .post()
                .build()
            val result = ArcGISEnvironment.arcGISHttpClient.execute(request)
            // Both the HTTP result and the JSON body must show success. An HTTP success whose body
            // holds an error gives a Failure with a null exception.
            if (result.isSuccess && isSuccessResponse(result.getOrThrow().body?.string())) {
                // The local favorites group changes only after the server agrees, so the two stay
                // in step.
                removeFavorite(item)
                Success(Unit)
            } else {
                Failure(result.exceptionOrNull())
            }
        } catch (e: Exception) {
            return Failure(e)
        }
    }

    /**
     * Shares the specified PortalItem to the Favorite Group on the currently associated portal
     */
    suspend fun shareItemToFavorites(item: PortalItem): PositioningResult {
        val portal = portal  ?: return Failure(Exception("No portal loaded"))
        val favGroupId = user?.favoritesGroupId ?: return Failure(Exception("No favorites group"))

        val endpoint = portal.url + "/sharing/rest/content/items/" + item.itemId + "/share"
        return try {
            val request = Request.builder()
                .url(endpoint)
                .addParameter("f", "json")
                .addParameter("groups", favGroupId)
                .addParameter("items", item.itemId)
                .post()
                .build()
            val result = ArcGISEnvironment.arcGISHttpClient.execute(request)
            // Same test as in unshare: the HTTP call must succeed and the body must have no error
            // code of 300 or above.
            if (result.isSuccess && isSuccessResponse(result.getOrThrow().body?.string())) {
                addFavorite(item)
                Success(Unit)
            } else {
                Failure(result.exceptionOrNull())
            }
        } catch (e: Exception) {
            return Failure(e)
        }
    }

    private fun addFavorite(item: PortalItem) {
        // Before loadGroups has filled the groups there is no favorites entry, so nothing changes.
        val currentGroup = groups[FAVORITES_ITEM_TITLE] ?: return

        val mutableGroup = currentGroup.toMutableList()
        // Duplicates are found by PortalItem equality, while removeFavorite matches by itemId.
        if (!mutableGroup.contains(item)) {
            mutableGroup.add(item)
            // A new list is stored rather than editing the old one, so lists handed out earlier do
            // not change.
            groups[FAVORITES_ITEM_TITLE]= mutableGroup.toList()
        }
    }

    fun removeFavorite(item: PortalItem) {
        val currentGroup = groups[FAVORITES_ITEM_TITLE] ?: return

        val mutableGroup = currentGroup.toMutableList()
        // Removes only the first item with a matching itemId; an unknown id leaves the group as it
        // was.
        val index = mutableGroup.indexOfFirst { it.itemId == item.itemId }
        if (index >= 0) {
            mutableGroup.removeAt(index)
            groups[FAVORITES_ITEM_TITLE] = mutableGroup.toList()
        }
    }

    suspend fun clearSession() {
        ArcGISEnvironment.authenticationManager.arcGISCredentialStore.removeAll()
        ArcGISEnvironment.authenticationManager.networkCredentialStore.removeAll()

        // The saved portal list stays, so recent portals survive sign-out; only these three keys
        // are removed.
        sharedPreferences.prefs.edit().remove("last_used_portal")
            .remove("profile_config_show_debug_info")
            .remove("has_user_changed_layer_visibility").apply()

        user = null
        groups = LinkedHashMap()
        currentItem = null
        portal = null
    }


}
