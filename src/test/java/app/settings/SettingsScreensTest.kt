/*
 * Robolectric tests that drive MainActivity from launch through the licence dialog into the
 * profile menu, then check the menu's groups, the debug switch's stored value, a disabled
 * Bluetooth row, sign-out and the about screen. Each test starts with openMenu, and rows lays out
 * the menu's nested lists so their view holders exist to click. The main looper is idled after
 * each click, so posted navigation and UI work has run before the next assertion.
 */
package app.settings

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.main.Screen
import app.main.SetupLog
import app.profile.ui.ProfileGroup
import app.profile.ui.ProfileGroupViewHolder
import app.profile.ui.ProfileItemViewHolder
import app.sensor.SensorStatus
import app.sensor.SensorType
import app.user.UserInfo
import ch.qos.logback.classic.LoggerContext
import ch.qos.logback.classic.util.ContextInitializer
import bralerio.signin.SignInFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.esri.bralerio.MainActivity
import com.esri.bralerio.R
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.slf4j.LoggerFactory

/** The profile menu (groups, debug switch, a sensor row, sign-out) and the about screen (version, licences, logs). */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {

	private val context = ApplicationProvider.getApplicationContext<Context>()
	/**
	 * The file named after the package with "_preferences" is Android's default shared
	 * preferences, the file the switch and session values are expected in.
	 */
	private val prefs = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
	private val mapSettings = context.getSharedPreferences("map_settings", Context.MODE_PRIVATE)

	/**
	 * Runs every task queued on the main looper.
	 */
	private fun idle() = shadowOf(Looper.getMainLooper()).idle()

	// Past the licence dialog (sign-in shows), then the toolbar's profile item opens the menu.
	private fun openMenu(): Pair<MainActivity, HomeFragment> {
		val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
		idle()
		(ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
		idle()
		// The returned fragment is the one shown in fragment_main once the navigator reports
		// PROFILE_MENU.
		activity.onOptionsItemSelected(RoboMenuItem(R.id.action_profile))
		idle()
		assertEquals(Screen.PROFILE_MENU, activity.navigator.currentScreen)
		return activity to activity.supportFragmentManager.findFragmentById(R.id.fragment_main) as HomeFragment
	}

	// The rows of one group of the menu, laid out as on a phone screen.
	private fun rows(menu: HomeFragment, group: ProfileGroup): List<ProfileItemViewHolder> {
		val list = menu.binding.recyclerView
		// A RecyclerView creates view holders only after measure and layout; without these,
		// findViewHolderForAdapterPosition returns null and the cast fails.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
		list.layout(0, 0, 1080, list.measuredHeight)
		// The outer list's position is taken to equal the group's ordinal, which matches the group
		// order asserted in the first test.
		val items = (list.findViewHolderForAdapterPosition(group.ordinal) as ProfileGroupViewHolder).itemsView
		return (0 until items.adapter!!.itemCount).map { items.findViewHolderForAdapterPosition(it) as ProfileItemViewHolder }
	}

	@Test
	fun profileMenuListsItsGroupsAndSavesTheDebugSwitch() {
		val menu = openMenu().second

		assertEquals(listOf(ProfileGroup.USER, ProfileGroup.SENSORS, ProfileGroup.CONFIGURATION, ProfileGroup.GENERAL), menu.adapter!!.groups.keys.toList())
		// single() also asserts that CONFIGURATION has exactly one row.
		rows(menu, ProfileGroup.CONFIGURATION).single().switchView.performClick()
		idle()
		// The default is false, so this passes only if the click stored true.
		assertTrue(prefs.getBoolean("profile_config_show_debug_info", false))
	}

	@Test
	fun aBluetoothRowThatIsOffOffersTheBluetoothSettings() {
		// With these permissions granted, the Bluetooth row's state should come from the adapter
		// being off rather than from a missing permission.
		shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
		shadowOf(context.getSystemService(BluetoothManager::class.java)!!.adapter).setEnabled(false)
		val (activity, menu) = openMenu()
		val sensors = rows(menu, ProfileGroup.SENSORS)
		// The view model's row states for SENSORS, in row order, as (type, status) pairs.
		val states = menu.viewModel.userSections.value!![ProfileGroup.SENSORS] as List<*>
		// indexOf gives -1 if no row is Bluetooth DISABLED, and sensors[-1] then throws.
		val bluetooth = states.indexOf(SensorType.BLUETOOTH to SensorStatus.DISABLED)

		sensors[bluetooth].actionView.performClick()
		idle()
		(ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
		// nextStartedActivity returns the oldest intent recorded and removes it.
		assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(activity).nextStartedActivity.action)
	}

	@Test
	fun signingOutClearsTheSessionAndShowsSignIn() {
		val (activity, menu) = openMenu()
		// Session state is seeded after the menu opens, so the sign-out has something to clear.
		prefs.edit().putString("last_used_portal", "https://portal.example/portal").commit()
		mapSettings.edit().putString("key_settings_map", "{}").commit()
		menu.viewModel.portalRepository.user = UserInfo("ada", "Ada Lovelace", "ada@portal.example", "fav", emptyList())

		// The second GENERAL row is sign-out; the first opens About.
		rows(menu, ProfileGroup.GENERAL)[1].actionView.performClick()
		idle()

		assertEquals(Screen.SIGN_IN, activity.navigator.currentScreen)
		assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_main) is SignInFragment)
		// The map settings are already gone once navigation has idled.
		assertFalse(mapSettings.contains("key_settings_map"))
		// The session is cleared in the view model's scope, after the navigation.
		val deadline = System.currentTimeMillis() + 5000
		// Polls for up to 5 seconds, sleeping 10 ms and idling each round. The loop ends as soon
		// as the key is gone, and the assertion below fails if the deadline passes first.
		while (prefs.contains("last_used_portal") && System.currentTimeMillis() < deadline) { Thread.sleep(10); idle() }
		assertFalse(prefs.contains("last_used_portal"))
		assertNull(menu.viewModel.portalRepository.user)
	}

	@Test
	fun aboutShowsTheVersionListsTheLicencesAndMailsTheAppsLog() {
		val (activity, menu) = openMenu()
		// Each test is a new app process: logging configures itself again from assets/logback.xml.
		(LoggerFactory.getILoggerFactory() as LoggerContext).let { it.reset(); ContextInitializer(it).autoConfig() }
		// As the app's positioning handlers log, through its shared slf4j logger.
		SetupLog.logger.info("positioning started")
		rows(menu, ProfileGroup.GENERAL)[0].actionView.performClick()
		idle()
		assertEquals(Screen.ABOUT, activity.navigator.currentScreen)
		val about = activity.supportFragmentManager.findFragmentById(R.id.fragment_main) as AboutFragment
		// Drops intents recorded earlier, so the next nextStartedActivity is the licences click.
		shadowOf(activity).clearNextStartedActivities()
		assertTrue(about.binding.versionName.text.isNotBlank())
		// toLong() throws if the version code text is not a number.
		assertTrue(about.binding.versionCode.text.toString().toLong() > 0)

		about.requireView().findViewById<View>(R.id.oss_licenses)!!.performClick()
		val licences = shadowOf(activity).nextStartedActivity
		assertEquals(OssLicensesMenuActivity::class.java.name, licences.component!!.className)
		// The build wrote the dependencies' licences, e.g. logback-android's from its POM.
		val list = Robolectric.buildActivity(OssLicensesMenuActivity::class.java, licences).setup().get().list
		// Each row's text comes from the adapter item's toString.
		val rows = (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }
		assertTrue(rows.toString(), "logback-android\nhttp://www.apache.org/licenses/LICENSE-2.0.txt" in rows)

		about.requireView().findViewById<View>(R.id.email_logs)!!.performClick()
		val chooser = shadowOf(activity).nextStartedActivity
		assertEquals(Intent.ACTION_CHOOSER, chooser.action)
		// The chooser wraps the real mail intent under EXTRA_INTENT.
		val mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
		assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.action)
		assertEquals(listOf("logs@support.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
		// The log that the app wrote through slf4j (logback-android, assets/logback.xml).
		val attached = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.single()
		// The attachment is a FileProvider URI for the log under the logs path.
		assertEquals("content://com.esri.bralerio.fileprovider/logs/app.log", attached.toString())
		// A non-empty log file shows that the line logged above reached the file that is attached.
		assertTrue(File(context.getExternalFilesDir("logs"), "app.log").length() > 0)
	}
}
