package app.sensor2

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.mapsettings.MapSettingsStore
import app.sensor.SensorChecker
import app.sensor.SensorStatus
import app.sensor.SensorType
import app.survey.RecorderDataType
import kotlinx.coroutines.runBlocking
import model.MapSettings
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor

/** Job 13: the sensor check lists the radios, location and motion sensors with their states. */
@RunWith(RobolectricTestRunner::class)
class SensorCheckTest {

	private val app = ApplicationProvider.getApplicationContext<Application>()
	private val store = MapSettingsStore(app)

	@Before
	fun sensors() {
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
		app.getSystemService(WifiManager::class.java)!!.isWifiEnabled = true
		shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter).setEnabled(true)
		shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
		val sensors = shadowOf(app.getSystemService(SensorManager::class.java))
		sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
		sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD))
	}

	private fun check(): Any? {
		val model = SensorViewModel(SensorChecker(), store)
		runBlocking { wifiSensorCoroutine(model, app) }
		shadowOf(Looper.getMainLooper()).idle()
		return model.wifiState.value
	}

	@Test
	fun listsSensorsWithTheirStatesAndAMissingOneAsUnavailable() {
		store.save(MapSettings(true, true, RecorderDataType.WIFI, true))
		assertEquals(listOf(
			SensorType.WIFI to SensorStatus.OK,
			SensorType.LOCATION to SensorStatus.OK,
			SensorType.BLUETOOTH to SensorStatus.OK,
			SensorType.MAGNETIC_FIELD to SensorStatus.OK,
			SensorType.ACCELEROMETER to SensorStatus.OK,
			SensorType.GYROSCOPE to SensorStatus.NOT_AVAILABLE,
			SensorType.WIFI_SCAN_THROTTLING to SensorStatus.DISABLED), check())
	}

	@Test
	fun bleSurveyLeavesWifiOutAndReportsRadiosThatAreOffOrNotPermitted() {
		store.save(MapSettings(true, true, RecorderDataType.BLE, true))
		shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter).setEnabled(false)
		shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
		assertEquals(listOf(
			SensorType.LOCATION to SensorStatus.NOK,
			SensorType.BLUETOOTH to SensorStatus.DISABLED,
			SensorType.MAGNETIC_FIELD to SensorStatus.OK,
			SensorType.ACCELEROMETER to SensorStatus.OK,
			SensorType.GYROSCOPE to SensorStatus.NOT_AVAILABLE), check())
	}
}
