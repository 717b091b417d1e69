/*
 * Checks the sensor list in two ways. screen() opens SensorFragment through MainActivity's
 * navigator and reads the adapter's items and row titles. check() runs wifiSensorCoroutine
 * directly on a new SensorViewModel and returns its wifiState. The @Before method grants the
 * location and Bluetooth permissions, switches Wi-Fi, Bluetooth and location on, and adds only an
 * accelerometer and a magnetometer, so no gyroscope exists. Each test first saves MapSettings into
 * the shared store. Its survey type decides which rows appear, as the two expected lists differ.
 */
package app.sensor2

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.main.Screen
import app.mapsettings.MapSettingsStore
import app.sensor.SensorChecker
import app.sensor.SensorStatus
import app.sensor.SensorType
import app.sensor.ui.SensorHeaderViewHolder
import app.sensor.ui.SensorItemViewHolder
import app.survey.RecorderDataType
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.esri.bralerio.MainActivity
import com.esri.bralerio.R
import kotlinx.coroutines.runBlocking
import model.MapSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor

/** The sensor check screen lists the radios, location and motion sensors by name with their states. */
@RunWith(RobolectricTestRunner::class)
class SensorCheckTest {

	/**
	 * A single store on the application context holds the settings that the screen and the view
	 * model read.
	 */
	private val app = ApplicationProvider.getApplicationContext<Application>()
	private val store = MapSettingsStore(app)

	@Before
	fun sensors() {
		// Both Bluetooth permissions and fine location are granted, so any NOK or DISABLED status
		// comes only from what a test changes.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
		app.getSystemService(WifiManager::class.java)!!.isWifiEnabled = true
		shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter).setEnabled(true)
		shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
		val sensors = shadowOf(app.getSystemService(SensorManager::class.java))
		// Only these two sensors are added, so the gyroscope row must come out NOT_AVAILABLE.
		sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
		sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD))
	}

	private fun check(): Any? {
		val model = SensorViewModel(SensorChecker(), store)
		// runBlocking waits for the coroutine to finish. Idling then lets a value posted to the
		// main thread reach wifiState before it is read.
		runBlocking { wifiSensorCoroutine(model, app) }
		shadowOf(Looper.getMainLooper()).idle()
		return model.wifiState.value
	}

	// The sensor check screen as the Navigator shows it in MainActivity, past the licence dialog.
	private fun screen(): SensorFragment {
		val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
		shadowOf(Looper.getMainLooper()).idle()
		(ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
		activity.navigator.navigateTo(Screen.SENSOR_CHECK, null)
		shadowOf(Looper.getMainLooper()).idle()
		val screen = activity.supportFragmentManager.findFragmentById(R.id.fragment_main) as SensorFragment
		// The RecyclerView's adapter must be the sensorChecker instance itself, so its items are
		// what the screen shows.
		assertSame(screen.sensorChecker, screen.binding.recyclerView.adapter)
		return screen
	}

	@Test
	fun listsSensorsWithTheirStatesAndAMissingOneAsUnavailable() {
		// With WIFI as the survey type, Wi-Fi is listed first and scan throttling last. Throttling
		// is reported DISABLED.
		store.save(MapSettings(true, true, RecorderDataType.WIFI, true))
		val screen = screen()
		assertEquals(listOf(
			SensorType.WIFI to SensorStatus.OK,
			SensorType.LOCATION to SensorStatus.OK,
			SensorType.BLUETOOTH to SensorStatus.OK,
			SensorType.MAGNETIC_FIELD to SensorStatus.OK,
			SensorType.ACCELEROMETER to SensorStatus.OK,
			SensorType.GYROSCOPE to SensorStatus.NOT_AVAILABLE,
			SensorType.WIFI_SCAN_THROTTLING to SensorStatus.DISABLED), screen.sensorChecker!!.items)

		// Each row is named after its sensor.
		val list = screen.binding.recyclerView
		// Without a measure and layout pass the RecyclerView creates no view holders. The 1080 px
		// width and 4000 px cap are enough to bind every row.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
		list.layout(0, 0, 1080, list.measuredHeight)
		// Position 0 is a header holder with its own nested RecyclerView. The item rows there
		// carry the titles in the same order as the items.
		assertEquals(listOf("Wi-Fi", "Location", "Bluetooth", "Magnetic field", "Accelerometer", "Gyroscope", "Wi-Fi scan throttling"),
			(list.findViewHolderForAdapterPosition(0) as SensorHeaderViewHolder).recyclerView.let { rows ->
				(0 until rows.adapter!!.itemCount).map { (rows.findViewHolderForAdapterPosition(it) as SensorItemViewHolder).titleView.text.toString() }
			})
	}

	@Test
	fun bleSurveyLeavesWifiOutAndReportsRadiosThatAreOffOrNotPermitted() {
		// With BLE as the survey type, neither the Wi-Fi row nor the throttling row is listed.
		store.save(MapSettings(true, true, RecorderDataType.BLE, true))
		shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter).setEnabled(false)
		shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
		// Bluetooth switched off gives DISABLED and the denied fine location gives NOK. The motion
		// sensors keep their states.
		assertEquals(listOf(
			SensorType.LOCATION to SensorStatus.NOK,
			SensorType.BLUETOOTH to SensorStatus.DISABLED,
			SensorType.MAGNETIC_FIELD to SensorStatus.OK,
			SensorType.ACCELEROMETER to SensorStatus.OK,
			SensorType.GYROSCOPE to SensorStatus.NOT_AVAILABLE), check())
	}
}
