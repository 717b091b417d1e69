/*
 * Drives the portal item browser against the sample portal from PortalScreenTest. browse()
 * restores a session from the stored last portal and a stored token credential. Each test then
 * uses the item list, its search view, the row's popup menu or the sign-in screen. waitFor polls
 * until an asynchronous result shows in the adapter, the repository or a dialog. titles() reduces
 * the adapter to its non-empty categories of titles, so assertions compare plain maps. Some tests
 * rewrite users.json or items.json under data before acting.
 */
package app.portal3

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import androidx.test.core.app.ApplicationProvider
import app.main.PortalPrefs
import app.main.Screen
import app.mapsettings.GetSettingsState
import app.mapsettings.MapSettingsFragment
import app.mapsettings.MapSettingsStore
import app.portal.PortalRepository
import app.survey.tapThroughWindow
import bralerio.signin.PortalScreenTest
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.esri.bralerio.MainActivity
import com.esri.bralerio.R
import com.sytenix.ArcGISEnvironment
import com.sytenix.httpcore.authentication.TokenCredential
import java.io.File
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The portal's items by category, the search filter, favourites, an item's details and map settings. */
@RunWith(RobolectricTestRunner::class)
class PortalBrowseFragmentTest : PortalScreenTest() {

	/**
	 * The item id expected for the sample portal's web map, in group results and in the shared
	 * item URL.
	 */
	private val indoorMap = "11111111111111111111111111111111"

	/** The surveyor's stored credential for the last portal resumes the session at the item list. */
	private fun browse(): Pair<MainActivity, PortalBrowseFragment> {
		// commit() stores the last-used portal synchronously, before the activity is built.
		PortalPrefs(ApplicationProvider.getApplicationContext()).prefs.edit().putString("last_used_portal", portal.url()).commit()
		val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
		shadowOf(Looper.getMainLooper()).idle()
		// TokenCredential.create is a suspend call, hence runBlocking. getOrThrow fails the test
		// if the portal refuses the credentials. The credential is in the store before the
		// dialog's positive button is pressed.
		ArcGISEnvironment.authenticationManager.arcGISCredentialStore.add(
			runBlocking { TokenCredential.create(portal.url(), "surveyor", "survey-pass").getOrThrow() })
		(ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
		// The list counts as ready only once the adapter exists and isLoading is false. The as?
		// cast yields null while another fragment fills fragment_main.
		waitFor("the item list") {
			val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_main) as? PortalBrowseFragment
			fragment?.adapter != null && fragment.viewModel.isLoading.value == false
		}
		return activity to activity.supportFragmentManager.findFragmentById(R.id.fragment_main) as PortalBrowseFragment
	}

	/**
	 * Categories left empty by the filter are dropped, so a search matching nothing gives an empty
	 * map.
	 */
	private fun titles(fragment: PortalBrowseFragment) =
		fragment.adapter!!.visibleCategories.mapValues { (_, items) -> items.map { it.title } }.filterValues { it.isNotEmpty() }

	/** Opens the item row's menu with its menu button and picks the entry at [position]. */
	private fun itemMenu(fragment: PortalBrowseFragment, position: Int) {
		// Rows bind asynchronously. The first menuButton found in the view tree is the one tapped.
		waitFor("the item row") { fragment.view?.findViewById<View>(R.id.menuButton) != null }
		tapThroughWindow(fragment.requireView().findViewById(R.id.menuButton)!!)
		// The popup content is either the ListView itself or a container whose first child is the
		// ListView; both shapes are handled.
		val list = shadowOf(fragment.requireActivity().application).latestPopupWindow.contentView.let {
			it as? ListView ?: (it as ViewGroup).getChildAt(0) as ListView
		}
		// Clicking with the adapter's own id acts like a tap on that entry. In these tests, entry
		// 0 opens the details, 1 opens the map settings and 2 toggles the favourite.
		list.performItemClick(null, position, list.adapter.getItemId(position))
	}

	@Test
	fun theItemListShowsThePortalsWebMapsByCategoryAndTheSearchNarrowsThem() {
		val fragment = browse().second
		// The row shows the item's thumbnail (one pixel of 0x2060A0), read from the portal.
		waitFor("the thumbnail") { (fragment.view?.findViewById<ImageView>(R.id.thumbnail)?.drawable as? BitmapDrawable)?.bitmap?.getPixel(0, 0) == Color.rgb(0x20, 0x60, 0xA0) }
		// The unfiltered result, which the later searches must narrow or restore.
		val all = titles(fragment)
		// The surveyor owns the one web map of the sample portal; the feature service is no map.
		assertEquals(mapOf(PortalRepository.MY_MAPS_ITEM_TITLE to listOf("Office building indoor map")), all)

		// Passing false filters without submitting. "survey" matches no title, "office" matches
		// "Office building indoor map", and an empty query brings the full list back.
		fragment.binding.searchView.setQuery("survey", false)
		waitFor("the filter") { titles(fragment).isEmpty() }
		fragment.binding.searchView.setQuery("office", false)
		waitFor("the filter") { titles(fragment) == all }
		fragment.binding.searchView.setQuery("", false)
		waitFor("the filter") { titles(fragment) == all }
	}

	/** Started again in the same process, another user's sign-in lists that user's maps at once, not the first user's. */
	@Test
	fun aSecondUserSignedInAfterARestartSeesTheirOwnLists() {
		// The inspector is a copy of the first user with a new name, password and favourites group
		// id.
		val users = JSONArray(File(data, "users.json").readText())
		users.put(JSONObject(users.getJSONObject(0).toString()).put("username", "inspector").put("password", "inspect-pass").put("favGroupId", "e0fd11f5f1e96641d4300033ec213a62"))
		File(data, "users.json").writeText(users.toString())
		// Yields the browse fragment only after its adapter exists and loading has finished,
		// otherwise null.
		val loaded = { activity: MainActivity ->
			(activity.supportFragmentManager.findFragmentById(R.id.fragment_main) as? PortalBrowseFragment)?.takeIf { it.adapter != null && it.viewModel.isLoading.value == false }
		}
		val first = signInAsSurveyor()
		waitFor("the surveyor's maps") { loaded(first)?.let { titles(it).isNotEmpty() } == true }
		// Destroys the first activity, while the process and anything outliving the activity stay
		// in place for the second sign-in.
		controller.pause().stop().destroy()

		val (activity, signIn) = startAtSignIn()
		typeUrl(signIn, basicUrl())
		answer(signIn, "inspector", "inspect-pass")
		waitFor("the item list") { loaded(activity) != null }
		// The surveyor's map is the organization's for the inspector, who owns none.
		assertEquals(mapOf(PortalRepository.ORG_MAPS_ITEM_TITLE to listOf("Office building indoor map")), titles(loaded(activity)!!))
	}

	@Test
	fun markingAnItemFavouriteReachesThePortal() {
		val fragment = browse().second

		// Entry 2 marks the item favourite. The wait ends when the favourites category appears in
		// the adapter.
		itemMenu(fragment, 2)
		waitFor("the share") { titles(fragment).containsKey(PortalRepository.FAVORITES_ITEM_TITLE) }

		// A fresh search of the portal finds the item in the favourites group.
		val favorites = runBlocking { fragment.viewModel.repository.loadGroups() }[PortalRepository.FAVORITES_ITEM_TITLE]!!
		// Compared by item id, with the result of loadGroups rather than the adapter.
		assertEquals(listOf(indoorMap), favorites.map { it.itemId })
	}

	@Test
	fun anUnmarkedFavouriteLeavesThePortalsFavouritesGroup() {
		val fragment = browse().second
		itemMenu(fragment, 2)
		waitFor("the share") { titles(fragment).containsKey(PortalRepository.FAVORITES_ITEM_TITLE) }

		// The same entry on a favourite item unmarks it. The wait ends when the favourites
		// category is gone from the adapter.
		itemMenu(fragment, 2)
		waitFor("the unshare") { !titles(fragment).containsKey(PortalRepository.FAVORITES_ITEM_TITLE) }

		// After a fresh load, the favourites group must be empty while the item stays among the
		// user's own maps.
		val groups = runBlocking { fragment.viewModel.repository.loadGroups() }
		assertEquals(emptyList<String>(), groups[PortalRepository.FAVORITES_ITEM_TITLE]!!.map { it.itemId })
		assertEquals(listOf(indoorMap), groups[PortalRepository.MY_MAPS_ITEM_TITLE]!!.map { it.itemId })
	}

	@Test
	fun sharingAnItemGoneFromThePortalShowsTheAddFavouriteError() {
		val (activity, fragment) = browse()
		// Emptying the portal's item data leaves the listed row pointing at an item the portal no
		// longer lists.
		File(data, "items.json").writeText("[]")

		itemMenu(fragment, 2)

		// The expected text is load_map_error_message formatted with error_add_favorites.
		val message = activity.getString(R.string.load_map_error_message, activity.getString(R.string.error_add_favorites))
		waitFor("the error") { message in texts(ShadowDialog.getLatestDialog().window!!.decorView) }
		// Read from groups() without a new load: the favourites entry exists and is empty.
		assertTrue(fragment.viewModel.repository.groups()[PortalRepository.FAVORITES_ITEM_TITLE]!!.isEmpty())
	}

	@Test
	fun theDetailsShowTheItemsCapabilitiesAndShareItsUrl() {
		val (activity, fragment) = browse()
		// Entry 0 opens the item details screen.
		itemMenu(fragment, 0)
		waitFor("the details") { activity.supportFragmentManager.findFragmentById(R.id.fragment_main) is ItemDetailFragment }
		assertEquals(Screen.PORTAL_ITEM_DETAILS, activity.navigator.currentScreen)
		val view = activity.supportFragmentManager.findFragmentById(R.id.fragment_main)!!.requireView()
		// The capabilities block becomes visible only after the item data has loaded, so the wait
		// comes first.
		waitFor("the capabilities") { view.findViewById<View>(R.id.portalItemCapabilities)!!.visibility == View.VISIBLE }

		// The sample web map's data names its positioning table: the map has an indoor positioning definition.
		assertTrue(activity.getString(R.string.item_map_functionality_available) in texts(view))
		view.findViewById<View>(R.id.shareButton)!!.performClick()
		val chooser = shadowOf(activity).nextStartedActivity
		val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
		// The chooser wraps the share intent in EXTRA_INTENT. Its text is the portal URL plus
		// /home/item.html?id= and the item id.
		assertEquals("${portal.url()}/home/item.html?id=$indoorMap", share.getStringExtra(Intent.EXTRA_TEXT))
	}

	@Test
	fun mapSettingsFromTheRowMenuAreSavedForTheItem() {
		val (activity, fragment) = browse()
		// Entry 1 opens the map settings for this row's item.
		itemMenu(fragment, 1)
		waitFor("the map settings") { activity.supportFragmentManager.findFragmentById(R.id.fragment_main) is MapSettingsFragment }
		val settings = activity.supportFragmentManager.findFragmentById(R.id.fragment_main) as MapSettingsFragment
		// Waiting for GetSettingsState makes the click act on loaded settings.
		waitFor("the settings") { settings.viewModel.stateLiveData.value is GetSettingsState }

		settings.binding.swWifi.performClick()

		// Saved under the item's id, where the map's own settings item reads them.
		val store = MapSettingsStore(activity).apply { cachedKey = indoorMap }
		// The save is asynchronous, so the store is polled until wifiEnabled reads false under the
		// item's id.
		waitFor("the save") { !store.load().wifiEnabled }
	}
}
