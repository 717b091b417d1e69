package com.esri.bralerio

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.main.PortalPrefs
import app.main.Screen
import app.portal3.PortalBrowseFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.sytenix.ArcGISEnvironment
import com.sytenix.httpcore.authentication.TokenCredential
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.portal.PortalServer

/** Job 2, moved out of MainActivityTest until PortalBrowseFragment builds (README): fold it back in then. */
@RunWith(RobolectricTestRunner::class)
class MainActivitySessionTest {

	private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
	private var server: PortalServer? = null

	@After
	fun stopPortal() {
		server?.close()
		ArcGISEnvironment.authenticationManager.arcGISCredentialStore.removeAll()
	}

	private fun start(): Pair<MainActivity, MaterialDialog> {
		val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
		shadowOf(Looper.getMainLooper()).idle()
		return activity to ShadowDialog.getLatestDialog() as MaterialDialog
	}

	private fun resume(dialog: MaterialDialog, done: () -> Boolean) {
		dialog.getActionButton(WhichButton.POSITIVE).performClick()
		val end = System.currentTimeMillis() + 10_000
		do {
			shadowOf(Looper.getMainLooper()).idle()
			if (done()) return
			Thread.sleep(20)
		} while (System.currentTimeMillis() < end)
	}

	@Test
	fun aStoredCredentialForTheLastPortalRestoresTheSession() {
		val data = Files.createTempDirectory("portal").toFile()
		File(javaClass.getResource("/portal/portal.json")!!.toURI()).parentFile.copyRecursively(data)
		val url = PortalServer.start(data.toPath()).also { server = it }.url()
		PortalPrefs(context).prefs.edit().putString("last_used_portal", url).commit()
		val (activity, dialog) = start()
		// Added after the start, once the persistent store has replaced the one in memory.
		ArcGISEnvironment.authenticationManager.arcGISCredentialStore.add(
			runBlocking { TokenCredential.create(url, "surveyor", "survey-pass").getOrThrow() }
		)

		resume(dialog) { activity.navigator.currentScreen == Screen.PORTAL_ITEM_LIST }

		assertEquals(Screen.PORTAL_ITEM_LIST, activity.navigator.currentScreen)
		assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_main) is PortalBrowseFragment)
	}
}
