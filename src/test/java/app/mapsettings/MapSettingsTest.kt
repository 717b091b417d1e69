package app.mapsettings

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.main.Screen
import app.survey.RecorderDataType
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.esri.bralerio.MainActivity
import com.esri.bralerio.R
import com.sytenix.mapping.PortalItem
import com.sytenix.portal.Portal
import java.time.Duration
import model.MapSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog

/** The map settings screen's choices are saved and shown again when the screen comes back. */
@RunWith(RobolectricTestRunner::class)
class MapSettingsTest {

	private val context = ApplicationProvider.getApplicationContext<Context>()

	private fun idle() = shadowOf(Looper.getMainLooper()).idle()
	private val mapItem = "22222222222222222222222222222222"

	// A new MainActivity, past the licence dialog, showing the map settings screen of a map item
	// as the app opens it: the map screen's settings item (MapFragmentAction, 300 ms later).
	private fun openScreen(): Pair<MainActivity, MapSettingsFragment> {
		val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
		idle()
		(ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
		idle()
		activity.navigator.navigateTo(Screen.MAP, null)
		idle()
		activity.navigator.findMapFragment()!!.viewModel.portalRepository.currentItem = PortalItem(Portal("https://portal.test/portal"), mapItem)
		activity.onOptionsItemSelected(RoboMenuItem(R.id.action_settings))
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
		idle()
		return activity to activity.supportFragmentManager.findFragmentById(R.id.fragment_main) as MapSettingsFragment
	}

	// Saves run off the main thread, one after another; wait until the last change is in the store,
	// under the map item's id.
	private fun waitForSaved(expected: MapSettings) {
		val deadline = System.currentTimeMillis() + 5000
		while (MapSettingsStore(context).apply { cachedKey = mapItem }.load() != expected && System.currentTimeMillis() < deadline) { Thread.sleep(10); idle() }
	}

	@Test
	fun wifiAndBleChoicesAreShownAgainAfterRecreation() {
		val (activity, first) = openScreen()
		assertEquals(Screen.MAP_SETTINGS, activity.navigator.currentScreen)
		assertEquals(View.VISIBLE, first.binding.root.visibility)
		assertTrue(first.binding.swWifi.isChecked && first.binding.swBle.isChecked)
		assertEquals(R.id.rdoBLE, first.binding.rdoGpWiFi.checkedRadioButtonId)

		// The radio check reports three changes (BLE unchecked, Wi-Fi checked, the group's check):
		// saved out of order, the BLE switch came back on.
		first.binding.swWifi.performClick()
		first.binding.rdoGpWiFi.check(R.id.rdoWifi)
		first.binding.swBle.performClick()
		waitForSaved(MapSettings(false, false, RecorderDataType.WIFI, true))

		val recreated = openScreen().second
		assertFalse(recreated.binding.swWifi.isChecked)
		assertFalse(recreated.binding.swBle.isChecked)
		assertEquals(R.id.rdoWifi, recreated.binding.rdoGpWiFi.checkedRadioButtonId)
		assertEquals(recreated.viewModel.mapSettings, recreated.viewModel.initialMapSettings)
	}

	@Test
	fun unreadableSettingsShowTheLoadError() {
		context.getSharedPreferences("map_settings", Context.MODE_PRIVATE).edit().putString("key_settings_map", "{").commit()
		val screen = openScreen().second
		assertEquals(MapSettingsError(ErrorReason.RETRIEVAL), screen.viewModel.stateLiveData.value)
		assertEquals(View.GONE, screen.binding.root.visibility)
		val alert = ShadowDialog.getLatestDialog() as MaterialDialog
		assertTrue(alert.isShowing)
		assertEquals(context.getString(R.string.settings_load_error), alert.findViewById<TextView>(R.id.md_text_message)!!.text.toString())
	}
}
