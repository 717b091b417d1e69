package app.main

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The stored portal list that sign-in offers and session restore reads. */
@RunWith(RobolectricTestRunner::class)
class PortalPrefsTest {

	@Test
	fun portalListDropsTheUserPrefixUpToTheFirstAt() {
		val context = ApplicationProvider.getApplicationContext<Context>()
		val prefs = PortalPrefs(context)
		prefs.prefs.edit().putStringSet("portal_list", setOf("ann@https://one.test", "https://two.test", "a@b@c")).commit()

		assertEquals(setOf("https://one.test", "https://two.test", "b@c"), prefs.getPortalList().toSet())
	}

	@Test
	fun noStoredListGivesAnEmptyList() {
		assertEquals(emptyList<String>(), PortalPrefs(ApplicationProvider.getApplicationContext()).getPortalList())
	}
}
