package app.mapsettings

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.survey.RecorderDataType
import model.MapSettings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 16: the map settings screen's choices are saved and shown again when the screen comes back. */
@RunWith(RobolectricTestRunner::class)
class MapSettingsTest {

	private val context = ApplicationProvider.getApplicationContext<Context>()

	private fun openScreen(): MapSettingsViewModel {
		val store = MapSettingsStore(context)
		val model = MapSettingsViewModel(store, store)
		model.onEvent(LoadSettings)
		shadowOf(Looper.getMainLooper()).idle()
		return model
	}

	// Saves run on Dispatchers.IO; wait until the change is in the store.
	private fun change(model: MapSettingsViewModel, event: app.util3.UiEvent, expected: MapSettings) {
		model.onEvent(event)
		val deadline = System.currentTimeMillis() + 5000
		while (MapSettingsStore(context).load() != expected && System.currentTimeMillis() < deadline) Thread.sleep(10)
	}

	@Test
	fun wifiAndBleChoicesAreShownAgainAfterRecreation() {
		val first = openScreen()
		assertEquals(GetSettingsState(MapSettings(true, true, RecorderDataType.BLE, false)), first.stateLiveData.value)

		change(first, WifiEnabledChanged(false), MapSettings(false, true, RecorderDataType.BLE, true))
		change(first, MapTypeChanged(RecorderDataType.WIFI), MapSettings(false, true, RecorderDataType.WIFI, true))
		change(first, BleEnabledChanged(false), MapSettings(false, false, RecorderDataType.WIFI, true))

		val recreated = openScreen()
		assertEquals(GetSettingsState(MapSettings(false, false, RecorderDataType.WIFI, true)), recreated.stateLiveData.value)
		assertEquals(recreated.mapSettings, recreated.initialMapSettings)
	}

	@Test
	fun unreadableSettingsShowTheLoadError() {
		context.getSharedPreferences("map_settings", Context.MODE_PRIVATE).edit().putString("key_settings_map", "{").commit()
		val model = openScreen()
		assertEquals(MapSettingsError(ErrorReason.RETRIEVAL), model.stateLiveData.value)
		assertEquals(false, model.loadingState.value)
	}
}
