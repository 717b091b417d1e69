package bralerio.signin

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import app.main.Screen
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.esri.bralerio.MainActivity
import com.esri.bralerio.R
import com.sytenix.ArcGISEnvironment
import app.survey.startPortalStandIn
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.Base64
import java.net.URI
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import standin.portal.PortalServer

/** The start up to the sign-in screen, against the portal stand-in on a copy of the sample data. */
abstract class PortalScreenTest {

	lateinit var portal: PortalServer
	lateinit var data: File

	@Before fun startPortal() {
		portal = startPortalStandIn { data = it }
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

	lateinit var controller: ActivityController<MainActivity>

	/** MainActivity past the licence dialog, at the sign-in screen (no stored credential). */
	fun startAtSignIn(): Pair<MainActivity, SignInFragment> {
		controller = Robolectric.buildActivity(MainActivity::class.java).setup()
		val activity = controller.get()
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

	/** "Sign in to a portal": the portal menu's last item asks for a URL, which is typed and confirmed. */
	fun typeUrl(signIn: SignInFragment, url: String) {
		signIn.binding.enterpriseSignInButton.performClick()
		val menu = signIn.popupMenu!!.menu as MenuBuilder
		menu.performItemAction(menu.getItem(menu.size() - 1), 0)
		val dialog = ShadowAlertDialog.getLatestAlertDialog()
		(shadowOf(dialog).view as EditText).setText(url)
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
		shadowOf(Looper.getMainLooper()).idle()
	}

	fun signInAsSurveyor(): MainActivity {
		val (activity, signIn) = startAtSignIn()
		typeUrl(signIn, basicUrl())
		answer(signIn, "surveyor", "survey-pass")
		waitFor("the item list") { activity.navigator.currentScreen == Screen.PORTAL_ITEM_LIST }
		return activity
	}
}

/** Signing in to a portal typed in, with a user name and password or through OAuth. */
@RunWith(RobolectricTestRunner::class)
class SignInFragmentTest : PortalScreenTest() {

	/** Behind the portal's basic authentication the map of a tapped row loads with its layers too (its data read with the network credential). */
	@Test
	fun userAndPasswordSignInStoresTheCredentialAndOpensTheItemListAndItsMap() {
		val activity = signInAsSurveyor()

		val host = URI(portal.url()).host
		val stored = runBlocking { ArcGISEnvironment.authenticationManager.networkCredentialStore.getCredentials(host).getOrThrow() }
		assertEquals(1, stored.size)
		// As at the app's start: no map's IPS tables are kept from an earlier test (whose engine objects are gone).
		app.ips.IpsFeatureTable.cache.clear()
		app.positioning.IpsPositioningRepository.cache.clear()
		val list = { activity.supportFragmentManager.findFragmentById(R.id.fragment_main)?.view }
		waitFor("the map's row") { list()?.findViewWithTag<View>("11111111111111111111111111111111") != null }
		list()!!.findViewWithTag<View>("11111111111111111111111111111111").performClick()
		waitFor("the map") { activity.navigator.findMapFragment()?.viewModel?.isMapLoaded?.value == true }
		assertEquals(7, activity.navigator.findMapFragment()!!.binding.mapView.map!!.operationalLayers.size)
	}

	@Test
	fun afterForgetPortalsATypedUrlSignsIn() {
		signInAsSurveyor()
		controller.pause().stop().destroy()
		// Started again, the sign-in screen's portal menu lists the recent portal; it is forgotten.
		val (activity, signIn) = startAtSignIn()
		signIn.binding.enterpriseSignInButton.performClick()
		val menu = signIn.popupMenu!!.menu as MenuBuilder
		assertEquals(basicUrl(), menu.getItem(0).title)
		menu.performItemAction(menu.getItem(1), 0)
		assertEquals(2, menu.size())

		typeUrl(signIn, basicUrl())
		answer(signIn, "surveyor", "survey-pass")
		waitFor("the item list") { activity.navigator.currentScreen == Screen.PORTAL_ITEM_LIST }
	}

	/** The sign-in page that the OAuth challenge opens for its result, and the browser that it shows. */
	fun authorizePage(activity: MainActivity): Pair<ActivityController<OAuthSignInActivity>, Intent> {
		var page: Intent? = null
		waitFor("the authorize page") { page = shadowOf(activity).nextStartedActivity; page != null }
		assertEquals(OAuthSignInActivity::class.java.name, page!!.component!!.className)
		val pageController = Robolectric.buildActivity(OAuthSignInActivity::class.java, page).setup()
		val browser = shadowOf(pageController.get()).nextStartedActivity
		assertEquals(Intent.ACTION_VIEW, browser.action)
		return pageController to browser
	}

	/** The page's result, once it has finished, goes back to MainActivity. */
	fun returnFrom(page: ActivityController<OAuthSignInActivity>, activity: MainActivity) {
		assertTrue(page.get().isFinishing)
		shadowOf(activity).receiveResult(page.get().intent, shadowOf(page.get()).resultCode, shadowOf(page.get()).resultIntent)
	}

	@Test
	fun oAuthSignInLeftInTheBrowserIsQuietAndTheNextIsCompletedByTheRedirect() {
		val (activity, signIn) = startAtSignIn()
		typeUrl(signIn, portal.url())
		// The user comes back from the login page without signing in.
		val left = authorizePage(activity).first
		left.pause().resume()
		returnFrom(left, activity)
		waitFor("the sign-in to end") { signIn.viewModel.loading.value == false }
		shadowOf(Looper.getMainLooper()).idle()
		assertTrue(ShadowDialog.getLatestDialog() !is MaterialDialog)
		assertEquals(Screen.SIGN_IN, activity.navigator.currentScreen)

		typeUrl(signIn, portal.url())
		val (page, browser) = authorizePage(activity)
		// The browser signs the user in there and follows the redirect back to the app.
		val authorize = URL(browser.data.toString()).openConnection() as HttpURLConnection
		authorize.instanceFollowRedirects = false
		authorize.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("surveyor:survey-pass".toByteArray()))
		assertEquals(302, authorize.responseCode)
		page.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(authorize.getHeaderField("Location"))))
		returnFrom(page, activity)

		waitFor("the item list") { activity.navigator.currentScreen == Screen.PORTAL_ITEM_LIST }
		assertEquals("surveyor", ArcGISEnvironment.authenticationManager.arcGISCredentialStore.getCredential(portal.url())?.username)
	}

	@Test
	fun cancelIsQuietAndAnUnknownHostSaysSo() {
		val (activity, signIn) = startAtSignIn()
		typeUrl(signIn, basicUrl())
		waitFor("the credentials dialog") { credentialsDialog(signIn) != null }
		credentialsDialog(signIn)!!.buttonCancel.performClick()
		waitFor("the sign-in to end") { signIn.viewModel.loading.value == false }
		shadowOf(Looper.getMainLooper()).idle()
		assertTrue(ShadowDialog.getLatestDialog() !is MaterialDialog)

		typeUrl(signIn, "https://portal.invalid")
		waitFor("the sign-in to fail") { signIn.viewModel.loading.value == false && ShadowDialog.getLatestDialog() is MaterialDialog }
		shadowOf(Looper.getMainLooper()).idle()
		assertTrue(activity.getString(R.string.host_not_found) in texts(ShadowDialog.getLatestDialog().window!!.decorView))
		assertEquals(Screen.SIGN_IN, activity.navigator.currentScreen)
	}

	/** Recreated (a rotation) with the credentials dialog open, the restored dialog's OK still signs in. */
	@Test
	fun theCredentialsDialogAnswersAfterARecreation() {
		val signIn = startAtSignIn().second
		typeUrl(signIn, basicUrl())
		waitFor("the credentials dialog") { credentialsDialog(signIn) != null }
		val activity = controller.recreate().get()
		shadowOf(Looper.getMainLooper()).idle()
		answer(activity.supportFragmentManager.findFragmentById(R.id.fragment_main) as SignInFragment, "surveyor", "survey-pass")
		waitFor("the item list") { activity.navigator.currentScreen == Screen.PORTAL_ITEM_LIST }
	}

	@Test
	fun aWrongPasswordShowsTheInvalidPortalError() {
		val (activity, signIn) = startAtSignIn()

		typeUrl(signIn, basicUrl())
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
