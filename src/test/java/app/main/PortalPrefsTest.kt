/*
 * Checks how PortalPrefs reads the stored portal_list string set, and how the sign-in screen shows
 * that list. The first two tests call getPortalList on seeded or empty shared preferences. The
 * third seeds twelve prefixed URLs, starts MainActivity and accepts its first dialog. It then
 * reads the sign-in fragment's popup menu titles and subtitle.
 */
package app.main

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import bralerio.signin.SignInFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.esri.bralerio.MainActivity
import com.esri.bralerio.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The stored portal list that sign-in offers and session restore reads; the sign-in screen's recent portals and version. */
@RunWith(RobolectricTestRunner::class)
class PortalPrefsTest {

	@Test
	fun portalListDropsTheUserPrefixUpToTheFirstAt() {
		val context = ApplicationProvider.getApplicationContext<Context>()
		val prefs = PortalPrefs(context)
		// commit() writes synchronously, so the same PortalPrefs reads the set at once. "a@b@c"
		// shows that only the text up to the first @ goes, leaving "b@c".
		prefs.prefs.edit().putStringSet("portal_list", setOf("ann@https://one.test", "https://two.test", "a@b@c")).commit()

		// The stored set has no order, so the list is compared as a set.
		assertEquals(setOf("https://one.test", "https://two.test", "b@c"), prefs.getPortalList().toSet())
	}

	@Test
	fun noStoredListGivesAnEmptyList() {
		assertEquals(emptyList<String>(), PortalPrefs(ApplicationProvider.getApplicationContext()).getPortalList())
	}

	@Test
	fun signInOffersTheRecentPortalsInTheirStoredOrderAndShowsTheVersion() {
		// As recordRecentPortal stores them: the newest first, "00@".
		val urls = (0..11).map { "https://portal$it.test/portal" }
		PortalPrefs(ApplicationProvider.getApplicationContext()).prefs.edit()
			.putStringSet("portal_list", urls.mapIndexed { index, url -> String.format("%02d@%s", index, url) }.toSet()).commit()
		val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
		// Idling shows the first dialog before getLatestDialog reads it. Accepting it and idling
		// again puts SignInFragment in fragment_main.
		shadowOf(Looper.getMainLooper()).idle()
		(ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
		shadowOf(Looper.getMainLooper()).idle()
		val signIn = activity.supportFragmentManager.findFragmentById(R.id.fragment_main) as SignInFragment

		val menu = signIn.popupMenu!!.menu
		// The menu titles must run from portal11 down to portal0, followed by the forget-portals
		// and new-language entries.
		assertEquals(urls.reversed() + activity.getString(R.string.forget_portals) + activity.getString(R.string.new_language), (0 until menu.size()).map { menu.getItem(it).title.toString() })
		// The build's versionName and versionCode, e.g. "1.0 - 1".
		assertTrue(signIn.binding.subtitleText.text.toString(), signIn.binding.subtitleText.text.matches(Regex("\\S+ - [1-9][0-9]*")))
	}
}
