package com.esri.bralerio

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.main.Screen
import bralerio.signin.SignInFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Jobs 1 and 2: the start through the application class, the licence check, resuming the session. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

	private fun start(): Pair<MainActivity, MaterialDialog> {
		val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
		shadowOf(Looper.getMainLooper()).idle()
		return activity to ShadowDialog.getLatestDialog() as MaterialDialog
	}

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

		dialog.getActionButton(WhichButton.POSITIVE).performClick()
		shadowOf(Looper.getMainLooper()).idle()

		assertEquals(Screen.SIGN_IN, activity.navigator.currentScreen)
		assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_main) is SignInFragment)
	}
}
