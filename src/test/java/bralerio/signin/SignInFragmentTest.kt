package bralerio.signin

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.main.Screen
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.esri.bralerio.MainActivity
import com.esri.bralerio.R
import com.sytenix.ArcGISEnvironment
import java.io.File
import java.net.URI
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.portal.PortalServer

/** The start up to the sign-in screen, against the portal stand-in on a copy of the sample data. */
abstract class PortalScreenTest {

	@get:Rule val data = TemporaryFolder()
	lateinit var portal: PortalServer

	@Before fun startPortal() {
		File("src/test/resources/portal").copyRecursively(data.root)
		portal = PortalServer.start(data.root.toPath())
	}

	@After fun stopPortal() {
		portal.close()
		ArcGISEnvironment.authenticationManager.arcGISCredentialStore.removeAll()
	}

	/** The portal behind HTTP basic authentication: sign-in takes the user name and password path. */
	fun basicUrl() = portal.url() + "/basic"

	fun waitFor(what: String, done: () -> Boolean) {
		val end = System.currentTimeMillis() + 20_000
		while (!done()) {
			check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
			shadowOf(Looper.getMainLooper()).idle()
			Thread.sleep(20)
		}
	}

	fun texts(view: View): List<String> = when (view) {
		is TextView -> listOf(view.text.toString())
		is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
		else -> emptyList()
	}

	/** MainActivity past the licence dialog, at the sign-in screen (no stored credential). */
	fun startAtSignIn(): Pair<MainActivity, SignInFragment> {
		val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
		shadowOf(Looper.getMainLooper()).idle()
		(ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
		waitFor("the sign-in screen") { activity.navigator.currentScreen == Screen.SIGN_IN }
		shadowOf(Looper.getMainLooper()).idle()
		return activity to activity.supportFragmentManager.findFragmentById(R.id.fragment_main) as SignInFragment
	}

	fun credentialsDialog(signIn: SignInFragment) =
		signIn.childFragmentManager.fragments.filterIsInstance<CredentialsDialogFragment>().firstOrNull { it.isResumed }

	/** Types user and password into the credentials dialog that the network challenge shows. */
	fun answer(signIn: SignInFragment, user: String, password: String) {
		waitFor("the credentials dialog") { credentialsDialog(signIn) != null }
		val dialog = credentialsDialog(signIn)!!
		dialog.editTextUsername.setText(user)
		dialog.editTextPassword.setText(password)
		dialog.buttonOk.performClick()
	}

	fun signInAsSurveyor(): MainActivity {
		val (activity, signIn) = startAtSignIn()
		signIn.signIn(basicUrl())
		answer(signIn, "surveyor", "survey-pass")
		waitFor("the item list") { activity.navigator.currentScreen == Screen.PORTAL_ITEM_LIST }
		return activity
	}
}

/** Job 3: signing in to a portal with a user name and password. */
@RunWith(RobolectricTestRunner::class)
class SignInFragmentTest : PortalScreenTest() {

	@Test
	fun userAndPasswordSignInStoresTheCredentialAndOpensTheItemList() {
		signInAsSurveyor()

		val host = URI(portal.url()).host
		val stored = runBlocking { ArcGISEnvironment.authenticationManager.networkCredentialStore.getCredentials(host).getOrThrow() }
		assertEquals(1, stored.size)
	}

	@Test
	fun aWrongPasswordShowsTheInvalidPortalError() {
		val (activity, signIn) = startAtSignIn()

		signIn.signIn(basicUrl())
		// A repeated challenge gets the same wrong password.
		var answers = 0
		waitFor("the sign-in to fail") {
			credentialsDialog(signIn)?.let { answer(signIn, "surveyor", "wrong"); answers++ }
			signIn.viewModel.loading.value == false
		}
		shadowOf(Looper.getMainLooper()).idle()

		assertTrue(answers > 0)
		val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
		assertTrue(activity.getString(R.string.invalid_portal_url) in texts(dialog.window!!.decorView))
		assertEquals(Screen.SIGN_IN, activity.navigator.currentScreen)
	}
}
