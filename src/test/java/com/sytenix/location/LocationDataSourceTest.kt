/*
 * Drives the location data sources under Robolectric with shadowed Android services. setUp resets
 * Engine and the indoors source's recorded readings, sets the SDK's application context, enables
 * GPS and adds an accelerometer and gyroscope, leaving the magnetometer to the tests that add it.
 * The helpers feed a GPS fix, a gyroscope event or a Wi-Fi scan broadcast and idle the main looper
 * so queued callbacks run. reading then polls what the indoors source passed to
 * ShadowCoreIndoorsLocationDataSource. Each test grants only the permissions it needs, starts a
 * source, checks its status, warning and emitted locations or beacons, and stops it.
 */
package com.sytenix.location

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult as LeScanResult
import android.bluetooth.le.ScanSettings
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.LocationManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.sytenix.ArcGISEnvironment
import com.sytenix.LoadStatus
import com.sytenix.exceptions.ServiceException
import com.sytenix.mapping.ArcGISMap
import com.sytenix.mapping.PortalItem
import com.sytenix.portal.Portal
import app.survey.startPortalStandIn
import java.io.File
import com.sytenix.geometry.Point
import com.sytenix.geometry.Polyline
import com.sytenix.geometry.SpatialReference
import com.sytenix.internal.jni.CoreIndoorPositioningDefinition
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import java.time.Instant
import standin.engine.Engine
import standin.engine.ShadowCoreIndoorPositioningDefinition
import standin.engine.ShadowCoreIndoorsLocationDataSource

/** Location data sources over Android's Wi-Fi, Bluetooth, sensor and location services, as the app's live positioning uses them. */
@RunWith(RobolectricTestRunner::class)
class LocationDataSourceTest {
	/**
	 * Every shadowed system-service lookup below goes through this Application context, which
	 * setUp also hands to ArcGISEnvironment.
	 */
	private val context = ApplicationProvider.getApplicationContext<Application>()
	/**
	 * This sensor is kept as a field so sendGyroscope addresses its events to the same instance
	 * that setUp registers.
	 */
	private val gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE)

	@Before
	fun setUp() {
		// Readings and engine objects left by an earlier test would otherwise satisfy reading or
		// the assertions of the next one.
		Engine.reset()
		ShadowCoreIndoorsLocationDataSource.reset()
		ArcGISEnvironment.applicationContext = context
		// GPS is enabled for every test so simulateFix has a provider to deliver on, while
		// location permission is still withheld until a test grants it.
		shadowOf(context.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
		val sensors = shadowOf(context.getSystemService(SensorManager::class.java))
		sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
		sensors.addSensor(gyroscope)
	}

	/**
	 * Only some tests add a magnetometer, so the second test can check the warning that its
	 * absence causes.
	 */
	private fun addMagnetometer() = shadowOf(context.getSystemService(SensorManager::class.java)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD))

	/**
	 * The core definition is built by the shadow with the flags true and false; the beacon test
	 * builds its own with false and true instead.
	 */
	private fun indoorsSource() = IndoorsLocationDataSource(IndoorPositioningDefinition(
		CoreIndoorPositioningDefinition.createCoreIndoorPositioningDefinitionFromHandle(ShadowCoreIndoorPositioningDefinition.definition(true, false))))

	private fun simulateFix(latitude: Double, longitude: Double) {
		shadowOf(context.getSystemService(LocationManager::class.java)).simulateLocation(android.location.Location(LocationManager.GPS_PROVIDER).apply {
			// accuracy 4 reappears as horizontalAccuracy 4.0 in the system source test.
			this.latitude = latitude; this.longitude = longitude; accuracy = 4f; time = 1_000L
		})
		// Idling the main looper runs the location callbacks queued by simulateLocation before the
		// helper returns.
		shadowOf(Looper.getMainLooper()).idle()
	}

	/**
	 * This sends one event with the values 0.5, 0 and -0.5, which the tests expect the engine to
	 * receive widened to doubles.
	 */
	private fun sendGyroscope() = shadowOf(context.getSystemService(SensorManager::class.java))
		.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(gyroscope).setValues(floatArrayOf(0.5f, 0f, -0.5f)).build())

	/**
	 * It polls every 10 ms, and withTimeout turns a reading that never arrives within 5 s into a
	 * failure rather than a hang.
	 */
	private suspend fun reading(sensor: String, send: () -> Unit = {}): Any = withTimeout(5_000) {
		// The scan timer's own broadcasts carry no updated results: their empty scans can replace the test's one at any
		// idle, so send() sends it again until the engine holds a non-empty reading, and that reading is returned.
		var reading = ShadowCoreIndoorsLocationDataSource.readings[sensor]
		while (reading == null || reading == emptyList<Any>()) { send(); delay(10); reading = ShadowCoreIndoorsLocationDataSource.readings[sensor] }
		reading
	}

	@Test
	fun indoorsSourceStartsPassesWifiScanAndGyroscopeToCoreAndDeliversLocation() = runBlocking {
		shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
		addMagnetometer()
		val source = indoorsSource()
		// The collector is started undispatched, so it subscribes to locationChanged before start
		// and cannot miss the first location.
		val location = async(start = CoroutineStart.UNDISPATCHED) { withTimeout(5_000) { source.locationChanged.first() } }

		source.start().getOrThrow()
		assertSame(LocationDataSourceStatus.Started, source.status.value)
		// No warning is expected here, because a magnetometer was added and fine location was
		// granted.
		assertSame(null, source.warning.value)
		// A second start on a source that is already started is expected to succeed rather than
		// fail.
		assertTrue(source.start().isSuccess)

		// Two entries are set, one with a colon-separated BSSID and one with a dash-separated
		// BSSID, but the reading asserted below holds only the first.
		shadowOf(context.getSystemService(WifiManager::class.java)).setScanResults(listOf(
			ScanResult().apply { BSSID = "00:11:22:33:44:55"; level = -60 }, ScanResult().apply { BSSID = "00-11-22-33-44-66"; level = -70 }))
		// EXTRA_RESULTS_UPDATED set to true marks this broadcast's scan as fresh, and reading
		// sends it again until a non-empty WIFI reading is recorded.
		val sendScan = {
			context.sendBroadcast(Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION).putExtra(WifiManager.EXTRA_RESULTS_UPDATED, true))
			shadowOf(Looper.getMainLooper()).idle()
		}
		sendScan()
		sendGyroscope()
		simulateFix(55.6, 12.5)

		// The colon BSSID arrives as the number 0x001122334455, paired with its level of -60 in a
		// single LongArray.
		assertArrayEquals(longArrayOf(0x001122334455L, -60), (reading("WIFI", sendScan) as List<*>).single() as LongArray)
		assertArrayEquals(doubleArrayOf(0.5, 0.0, -0.5), reading("GYROSCOPE") as DoubleArray, 1e-6)
		// The location comes from the GPS fix, with x as longitude 12.5 and y as latitude 55.6.
		val position = location.await().position
		assertEquals(12.5, position.x, 1e-9)
		assertEquals(55.6, position.y, 1e-9)
		source.stop().getOrThrow()
		assertSame(LocationDataSourceStatus.Stopped, source.status.value)
	}

	@Test
	fun indoorsSourceWithoutMagnetometerWarnsOfItAndOneOnADefinitionThatFailsToLoadFailsToStart() = runBlocking {
		shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
		val source = indoorsSource()

		// Start still succeeds without a magnetometer, and the missing sensor only sets a warning.
		source.start().getOrThrow()

		// The warning's message is compared in full.
		assertEquals("Start failed. The device does not have an MAGNETOMETER.", source.warning.value?.message)
		source.stop().getOrThrow()

		// A map's positioning definition whose positioning table is on a layer its service lacks fails to load with the
		// service's error, and a source on it fails to start with that error.
		val server = startPortalStandIn { data ->
			val item = File(data, "items/11111111111111111111111111111111/data")
			// The item's data file is rewritten in place, so every reference to layer 7 of the
			// feature service points at layer 99.
			item.writeText(item.readText().replace("FeatureServer/7", "FeatureServer/99"))
		}
		val map = ArcGISMap(PortalItem(Portal(server.url()), "11111111111111111111111111111111"))
		map.load().getOrThrow()
		// The map itself loads; only the definition's own load fails.
		val definition = map.indoorPositioningDefinition!!
		assertEquals("Invalid URL", (definition.load().exceptionOrNull() as ServiceException).message)
		assertTrue(definition.loadStatus.value is LoadStatus.FailedToLoad)
		val failing = IndoorsLocationDataSource(definition)
		// The definition's error message is passed through unchanged, and the status becomes
		// FailedToStart.
		assertEquals("Invalid URL", failing.start().exceptionOrNull()?.message)
		assertSame(LocationDataSourceStatus.FailedToStart, failing.status.value)
		server.close()
	}

	@Test
	fun indoorsSourceWithoutLocationPermissionStartsWithWarningAndMotionSensorsOnly() = runBlocking {
		addMagnetometer()
		val source = indoorsSource()

		// Without fine location permission, start still succeeds, and a SecurityException is held
		// as the warning.
		source.start().getOrThrow()
		sendGyroscope()

		assertTrue(source.warning.value is SecurityException)
		assertArrayEquals(doubleArrayOf(0.5, 0.0, -0.5), reading("GYROSCOPE") as DoubleArray, 1e-6)
		// The check matches receivers by a class-name suffix, so it shows that no WifiProvider
		// receiver was registered while permission is missing.
		assertTrue(shadowOf(context).registeredReceivers.none { it.broadcastReceiver.javaClass.name.endsWith("WifiProvider") })
		source.stop().getOrThrow()
	}

	@Test
	fun systemSourceReportsTheDeviceLocationOrFailsWithoutPermission() = runBlocking {
		val denied = SystemLocationDataSource()
		// Unlike the indoors source, the system source fails to start outright without permission
		// and returns the SecurityException.
		assertTrue(denied.start().exceptionOrNull() is SecurityException)
		assertSame(LocationDataSourceStatus.FailedToStart, denied.status.value)

		shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
		val source = SystemLocationDataSource()
		// Subscribing undispatched before start ensures the fix simulated below is collected.
		val location = async(start = CoroutineStart.UNDISPATCHED) { withTimeout(5_000) { source.locationChanged.first() } }
		source.start().getOrThrow()
		simulateFix(48.1, 11.6)

		with(location.await()) {
			assertEquals(11.6, position.x, 1e-9)
			assertEquals(48.1, position.y, 1e-9)
			assertEquals(4.0, horizontalAccuracy, 1e-6)
		}
		source.stop().getOrThrow()
	}

	@Test
	fun simulatedSourceOutputsThePolylinesVerticesInTurnRoundThePath() = runBlocking {
		val line = Polyline(listOf(Point(8.5, 47.3), Point(8.6, 47.4)), SpatialReference.wgs84())
		// The start time of 100 s after the epoch, speed 1.5 and accuracy 3.0 reappear unchanged
		// on the first emitted location.
		val source = SimulatedLocationDataSource(line, SimulationParameters(Instant.ofEpochSecond(100), velocity = 1.5, horizontalAccuracy = 3.0))
		// Two vertices give two locations.
		assertEquals(2, source.locations.size)
		val location = async(start = CoroutineStart.UNDISPATCHED) { withTimeout(5_000) { source.locationChanged.first() } }

		source.start().getOrThrow()

		with(location.await()) {
			assertEquals(8.5, position.x, 0.0)
			assertEquals(1.5, speed, 0.0)
			assertEquals(3.0, horizontalAccuracy, 0.0)
			assertEquals(Instant.ofEpochSecond(100), timestamp)
		}
		// After the first vertex is emitted, the index has moved on to 1, the next vertex.
		assertEquals(1, source.currentLocationIndex)
		source.stop().getOrThrow()

		// New vertices replace the locations; started again, the source goes round them at its iteration rate.
		source.setLocationsWithPolyline(Polyline(listOf(Point(8.5, 47.3), Point(8.6, 47.4), Point(8.7, 47.5)), SpatialReference.wgs84()))
		assertEquals(listOf(8.5, 8.6, 8.7), source.locations.map { it.position.x })
		source.iterationRate = 20.0
		val locations = async(start = CoroutineStart.UNDISPATCHED) { withTimeout(5_000) { source.locationChanged.take(4).toList() } }
		source.start().getOrThrow()
		// With three vertices, the fourth location taken wraps round to the first vertex, 8.5.
		assertEquals(listOf(8.5, 8.6, 8.7, 8.5), locations.await().map { it.position.x })
		source.stop().getOrThrow()
	}

	@Test
	fun beaconScannerStartsWithBluetoothPermissionAndFailsWithout() = runBlocking {
		// This definition is built with the flags false and true, the reverse of indoorsSource's.
		val definition = IndoorPositioningDefinition(
			CoreIndoorPositioningDefinition.createCoreIndoorPositioningDefinitionFromHandle(ShadowCoreIndoorPositioningDefinition.definition(false, true)))
		// Bluetooth is enabled before the denied start, so that its failure is down to the missing
		// permission.
		shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
		val denied = BeaconScanner(definition)
		assertTrue(denied.start().exceptionOrNull() is SecurityException)
		// The failure is both returned by start and held in the FailedToStart status.
		assertTrue((denied.status.value as BeaconScannerStatus.FailedToStart).error is SecurityException)

		// Both fine location and BLUETOOTH_SCAN are granted for the scanner that succeeds.
		shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN)
		val scanner = BeaconScanner(definition)
		val discovered = async(start = CoroutineStart.UNDISPATCHED) { withTimeout(5_000) { scanner.beaconsDiscovered.first() } }
		scanner.start().getOrThrow()
		assertSame(BeaconScannerStatus.Started, scanner.status.value)

		// An iBeacon advertisement (UUID f7826da6-..., major 5, minor 7, power -59 dBm) reaches the scanner's Bluetooth scan.
		val adapter = context.getSystemService(BluetoothManager::class.java)!!.adapter
		val advertisement = intArrayOf(0x02, 0x01, 0x06, 0x1a, 0xff, 0x4c, 0x00, 0x02, 0x15, 0xf7, 0x82, 0x6d, 0xa6, 0x4f, 0xa2, 0x4e, 0x98,
			0x80, 0x24, 0xbc, 0x5b, 0x71, 0xe0, 0x89, 0x3e, 0x00, 0x05, 0x00, 0x07, 0xc5).map { it.toByte() }.toByteArray()
		// The scanner has registered exactly one scan callback, and calling it directly injects a
		// result with an RSSI of -70.
		shadowOf(adapter.bluetoothLeScanner).scanCallbacks.single().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES,
			LeScanResult(adapter.getRemoteDevice("00:11:22:33:44:55"), ScanRecord.parseFromBytes(advertisement), -70, 0))
		with(discovered.await().single()) {
			assertEquals(listOf("f7826da6-4fa2-4e98-8024-bc5b71e0893e", 5, 7), listOf(iBeaconIdentifier.uuid.toString().lowercase(), iBeaconIdentifier.major, iBeaconIdentifier.minor))
			// lastRssi comes from the scan result's -70, and txPower from the advertisement.
			assertEquals(listOf<Byte>(-70, -59), listOf(lastRssi, txPower))
		}
		// allDiscoveredBeacons holds the single beacon seen so far.
		assertEquals(1, scanner.allDiscoveredBeacons.value.size)
		scanner.stop().getOrThrow()
		assertSame(BeaconScannerStatus.Stopped, scanner.status.value)
	}
}
