package com.esri.bralerio

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.main.PortalPrefs
import app.main.Screen
import app.portal3.PortalBrowseFragment
import app.survey.RecorderDataType
import app.upload.StoreLocator
import bralerio.signin.SignInFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.sytenix.ArcGISEnvironment
import com.sytenix.httpcore.authentication.ArcGISCredentialStore
import com.sytenix.httpcore.authentication.TokenCredential
import ips.model.FeatureData
import ips.model.IPSFeature
import ips.model.RecordingKind
import app.survey.startPortalStandIn
import java.util.UUID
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

/** The start through the application class, the licence check, resuming the session (stored uploads, credential, after a restart). */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

	private val context = ApplicationProvider.getApplicationContext<Context>()
	private var server: PortalServer? = null

	@After
	fun stopPortal() {
		server?.close()
		// Without this, a credential added by one test would be found at the next test's start and
		// change where the session resumes.
		ArcGISEnvironment.authenticationManager.arcGISCredentialStore.removeAll()
	}

	private fun start(): Pair<MainActivity, MaterialDialog> {
		// setup() runs the activity through create, start and resume; the idle call then runs
		// posted main-thread work so that the licence dialog exists.
		val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
		shadowOf(Looper.getMainLooper()).idle()
		// The cast fails the test if the latest dialog is not a MaterialDialog.
		return activity to ShadowDialog.getLatestDialog() as MaterialDialog
	}

	/** The licence dialog's OK resumes the session; its portal calls run off the main thread. */
	private fun resume(dialog: MaterialDialog, done: () -> Boolean) {
		dialog.getActionButton(WhichButton.POSITIVE).performClick()
		// A 10-second deadline with 20 ms sleeps gives roughly 500 polls. The loop returns quietly
		// on timeout, so a timeout shows up as the callers' failing assertion.
		val end = System.currentTimeMillis() + 10_000
		do {
			shadowOf(Looper.getMainLooper()).idle()
			if (done()) return
			Thread.sleep(20)
		} while (System.currentTimeMillis() < end)
	}

	/**
	 * Collects text from every TextView in the tree, buttons included because Button extends
	 * TextView, so a message can be found wherever the dialog places it.
	 */
	private fun texts(view: View): List<String> = when (view) {
		is TextView -> listOf(view.text.toString())
		is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
		else -> emptyList()
	}

	@Test
	fun startWithoutALicenceKeyShowsTheLicenceDialog() {
		val (activity, dialog) = start()

		assertTrue(activity.application is BralerioApplication)
		assertTrue(dialog.isShowing)
		assertTrue(activity.getString(R.string.license_invalid_message) in texts(dialog.window!!.decorView))
	}

	@Test
	fun withoutAStoredCredentialTheSessionResumesAtSignIn() {
		val (activity, dialog) = start()

		resume(dialog) { activity.navigator.currentScreen == Screen.SIGN_IN }

		assertEquals(Screen.SIGN_IN, activity.navigator.currentScreen)
		assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_main) is SignInFragment)
	}

	@Test
	fun aStoredCredentialForTheLastPortalRestoresTheSession() {
		val url = startPortalStandIn().also { server = it }.url()
		// commit() writes synchronously, so the preference is on disk before the activity reads
		// it.
		PortalPrefs(context).prefs.edit().putString("last_used_portal", url).commit()
		val (activity, dialog) = start()
		// Added after the start, once the persistent store has replaced the one in memory.
		ArcGISEnvironment.authenticationManager.arcGISCredentialStore.add(
			runBlocking { TokenCredential.create(url, "surveyor", "survey-pass").getOrThrow() }
		)

		resume(dialog) { activity.navigator.currentScreen == Screen.PORTAL_ITEM_LIST }

		assertEquals(Screen.PORTAL_ITEM_LIST, activity.navigator.currentScreen)
		assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_main) is PortalBrowseFragment)

		// A restart: the new process starts with an empty store in memory, the persistent one keeps the credential.
		ArcGISEnvironment.authenticationManager.arcGISCredentialStore = ArcGISCredentialStore()
		val (restarted, again) = start()
		resume(again) { restarted.navigator.currentScreen == Screen.PORTAL_ITEM_LIST }
		assertEquals(Screen.PORTAL_ITEM_LIST, restarted.navigator.currentScreen)
	}

	@Test
	fun storedUploadsThatNeedSyncAreQueuedAgain() {
		val store = StoreLocator(context).locate("https://portal.example.org/portal").forItem("item")
		// Each call stores a new feature with its own UUID and no recording file.
		fun stored() = store.addFeature(IPSFeature(UUID.randomUUID(), null, FeatureData(null, 1000L, "device", "1.0", "",
			"site", "facility", "level", RecordingKind.SURVEY, RecorderDataType.BLE, "surveyor", null, 500L)), null, "surveyor")!!
		val ready = stored()
		// Marking the second feature as synced leaves only the first one with needsSync set.
		val synced = stored().let { store.updateFeature(it.uuid, it.copy(needsSync = false))!! }
		val (activity, dialog) = start()

		resume(dialog) { activity.navigator.currentScreen == Screen.SIGN_IN }

		// The upload manager's status keys are the features it has queued at start.
		val queued = activity.screenComponent.uploadCoordinator.uploadManager.statuses.keys.map { it.uuid }
		// Exactly the one feature that needs sync is queued, so the synced one was skipped.
		assertEquals(listOf(ready.uuid), queued)
		assertTrue(synced.uuid !in queued)
	}
}
