package app.portal3

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.main.Screen
import app.portal.PortalRepository
import bralerio.signin.PortalScreenTest
import com.esri.bralerio.MainActivity
import com.esri.bralerio.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

/** Jobs 4 and 5: the portal's items by category, the search filter, favourites and an item's details. */
@RunWith(RobolectricTestRunner::class)
class PortalBrowseFragmentTest : PortalScreenTest() {

	private val indoorMap = "11111111111111111111111111111111"

	private fun browse(activity: MainActivity): PortalBrowseFragment {
		val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_main) as PortalBrowseFragment
		waitFor("the categories") { fragment.adapter != null && fragment.viewModel.isLoading.value == false }
		return fragment
	}

	private fun titles(fragment: PortalBrowseFragment) =
		fragment.adapter!!.visibleCategories.mapValues { (_, items) -> items.map { it.title } }.filterValues { it.isNotEmpty() }

	/** The item's row menu, as its menu button opens it. */
	private fun itemMenu(fragment: PortalBrowseFragment, itemId: String, entry: Int) {
		val view = View(fragment.requireContext()).apply { tag = itemId }
		fragment.favoriteClickListener.onClick(view)
		ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(entry, 0)
	}

	@Test
	fun theItemListShowsThePortalsWebMapsByCategoryAndTheSearchNarrowsThem() {
		val fragment = browse(signInAsSurveyor())
		val all = titles(fragment)
		// The surveyor owns the one web map of the sample portal; the feature service is no map.
		assertEquals(mapOf(PortalRepository.MY_MAPS_ITEM_TITLE to listOf("Office building indoor map")), all)

		fragment.binding.searchView.setQuery("survey", false)
		waitFor("the filter") { titles(fragment).isEmpty() }
		fragment.binding.searchView.setQuery("office", false)
		waitFor("the filter") { titles(fragment) == all }
		fragment.binding.searchView.setQuery("", false)
		waitFor("the filter") { titles(fragment) == all }
	}

	@Test
	fun markingAnItemFavouriteReachesThePortal() {
		val fragment = browse(signInAsSurveyor())

		itemMenu(fragment, indoorMap, 2)
		waitFor("the share") { fragment.viewModel.isLoading.value == false && fragment.viewModel.repository.groups()[PortalRepository.FAVORITES_ITEM_TITLE]!!.isNotEmpty() }

		// A fresh search of the portal finds the item in the favourites group.
		val favorites = runBlocking { fragment.viewModel.repository.loadGroups() }[PortalRepository.FAVORITES_ITEM_TITLE]!!
		assertEquals(listOf(indoorMap), favorites.map { it.itemId })
	}

	@Test
	fun theDetailsShowTheItemsCapabilitiesAndShareItsUrl() {
		val activity = signInAsSurveyor()
		itemMenu(browse(activity), indoorMap, 0)
		waitFor("the details") { activity.navigator.currentScreen == Screen.PORTAL_ITEM_DETAILS }
		val details = activity.supportFragmentManager.findFragmentById(R.id.fragment_main) as ItemDetailFragment
		val view = details.requireView()
		waitFor("the capabilities") { view.findViewById<View>(R.id.portalItemCapabilities)!!.visibility == View.VISIBLE }

		// The sample web map has no indoor positioning definition.
		assertTrue(activity.getString(R.string.item_map_functionality_not_available) in texts(view))
		view.findViewById<View>(R.id.shareButton)!!.performClick()
		val chooser = shadowOf(activity).nextStartedActivity
		val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
		assertEquals("${portal.url()}/basic/home/item.html?id=$indoorMap", share.getStringExtra(Intent.EXTRA_TEXT))
	}
}
