package app.beacon.ui

import android.os.Looper
import android.widget.AutoCompleteTextView
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.floors.Facility2
import app.floors.FacilityKey
import app.floors.FacilityWithFloors
import app.floors.Floor2
import app.floors.FloorAware2
import app.ips.CheckOutcome
import app.main.Screen
import app.survey.IndoorsLocationDataSourceModel
import app.survey.MapViewpointController
import com.esri.bralerio.MainActivity
import com.sytenix.data.QueryFeatureFields
import com.sytenix.data.QueryParameters
import com.sytenix.data.ServiceFeatureTable
import com.sytenix.geometry.Envelope
import com.sytenix.geometry.Point
import com.sytenix.geometry.SpatialReference
import com.sytenix.mapping.ArcGISMap
import com.sytenix.mapping.layers.FeatureLayer
import dagger.hilt.internal.GeneratedComponentManager
import ips.model.MapData
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import standin.engine.Engine
import standin.engine.ShadowCoreServiceFeatureTable

/**
 * Job 17 (and the scan result's way back, job 18): the beacon form submitted through MainActivity's
 * save item saves a beacon feature in the beacons table (engine stand-in); a scanned code fills the
 * beacon id and MAC address. ML Kit's decoder is Android-only, so the scan test hands the screen
 * the scanner's result as ScanFragment does.
 */
@RunWith(RobolectricTestRunner::class)
class BeaconDeploymentTest {
	private val uri = "http://localhost/arcgis/rest/services/IPS_Beacons/FeatureServer/0"
	// Made after the engine stand-in's reset, which drops the geometries made before it.
	private val place by lazy { Point(7.0, 46.0, SpatialReference.wgs84()) }
	private val floor by lazy { Floor2(FacilityKey(Facility2("site", "building"), "level-1"), Envelope(6.0, 45.0, 8.0, 47.0, spatialReference = SpatialReference.wgs84()), 0, "L1") }

	@Before
	fun serve() {
		Engine.reset()
		ShadowCoreServiceFeatureTable.serve(uri, "IPS_Beacons", "OBJECTID:OBJECTID:OID", "vendor:Vendor:TEXT", "beacon_id:Beacon ID:TEXT",
			"major:Major:INT32", "minor:Minor:INT32", "uuid:UUID:TEXT", "battery:Battery Level:FLOAT32", "last_seen:Last Seen:DATE",
			"placed:Placement Date:DATE", "level_id:Level ID:TEXT", "interval:Advertising Interval ms:FLOAT32", "rssi:RSSI 1m:FLOAT32",
			"protocol:Protocol:TEXT", "mac:MAC Address:TEXT", "tx:Transmitter ID:TEXT")
	}

	@After
	fun reset() = Engine.reset()

	private fun idleUntil(done: () -> Boolean) {
		val end = System.currentTimeMillis() + 10_000
		do {
			shadowOf(Looper.getMainLooper()).idle()
			if (done()) return
			Thread.sleep(20)
		} while (System.currentTimeMillis() < end)
		error("timed out")
	}

	/** The map screen's data: one floor whose extent holds the beacon's place. */
	private fun mapData() = MapData(ArcGISMap(SpatialReference.wgs84()), object : FloorAware2 {
		override val facilities = listOf(FacilityWithFloors(floor.facility, floor.geometry, listOf(floor)))
		override fun applyFilter(list: ArrayList<Pair<FacilityKey, Boolean>>) {}
		override fun getDisplayName(levelId: String) = levelId
	}, IndoorsLocationDataSourceModel(), emptyList(), CheckOutcome.V2, floor, null)

	/** The app's one MapViewpointController, a Hilt singleton that the map screen's view models share. */
	private fun viewpointController(activity: MainActivity): MapViewpointController {
		val component = (activity.application as GeneratedComponentManager<*>).generatedComponent()
		val field = component.javaClass.declaredFields.first { it.genericType.typeName.endsWith("<app.survey.MapViewpointController>") }
		field.isAccessible = true
		val provider = field.get(component)
		return provider.javaClass.getMethod("get").invoke(provider) as MapViewpointController
	}

	private fun beaconScreen(): Pair<MainActivity, BeaconFragment> {
		val table = ServiceFeatureTable(uri)
		val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
		viewpointController(activity).positionProvider = mapData()
		ViewModelProvider(activity)[BeaconMapViewModel::class.java].layerHolder.beaconRepository.featureLayer =
			FeatureLayer.createWithFeatureTable(table)
		activity.navigator.navigateTo(Screen.BEACON_DEPLOYMENT, null)
		shadowOf(Looper.getMainLooper()).idle()
		val fragment = activity.navigator.findBeaconDeploymentFragment()!!
		idleUntil { "MAC Address" in fragment.viewModel.inputViews }
		fragment.viewModel.formState.selectedFloor.value = floor
		fragment.viewModel.onEvent(PointHolder(place))
		idleUntil { fragment.viewModel.selectedFeature != null }
		return activity to fragment
	}

	private fun BeaconFragment.type(alias: String, text: String) = when (val view = viewModel.inputViews[alias]) {
		is AutoCompleteTextView -> view.setText(text, false)
		else -> (view as EditText).setText(text)
	}

	private fun submitAndFind(activity: MainActivity, fragment: BeaconFragment, beaconId: String): Map<String, Any?> {
		activity.onOptionsItemSelected(RoboMenuItem(0x7f080042))
		val query = QueryParameters().apply { whereClause = "beacon_id = '$beaconId'" }
		val table = fragment.viewModel.featureTable
		var found: Map<String, Any?>? = null
		idleUntil {
			found = runBlocking { table.queryFeatures(query, QueryFeatureFields.LoadAll).getOrThrow().firstOrNull()?.attributes?.toMap() }
			found?.get("OBJECTID") != null
		}
		return found!!
	}

	@Test
	fun theSubmittedFormSavesTheBeaconWithItsValues() {
		val (activity, fragment) = beaconScreen()
		mapOf("Vendor" to "Kontakt.io", "Beacon ID" to "k0jU", "UUID" to "5a72426e-955d-41fb-9aaa-d67c749198a6",
			"Major" to "53100", "Minor" to "43001", "RSSI 1m" to "-81 - [TX 2]", "Advertising Interval ms" to "350",
			"Battery Level" to "100").forEach { (alias, text) -> fragment.type(alias, text) }

		val saved = submitAndFind(activity, fragment, "k0jU")

		assertEquals("Kontakt.io", saved["vendor"])
		assertEquals("5a72426e-955d-41fb-9aaa-d67c749198a6", saved["uuid"])
		assertEquals(listOf(53100, 43001), listOf(saved["major"], saved["minor"]))
		assertEquals(listOf(-81f, 350f, 100f), listOf(saved["rssi"], saved["interval"], saved["battery"]))
		assertEquals("5a72426e-955d-41fb-9aaa-d67c749198a6.53100.43001", saved["tx"])
		assertEquals("building", saved["level_id"])
	}

	@Test
	fun aNonNumericMajorIsSavedEmpty() {
		val (activity, fragment) = beaconScreen()
		fragment.type("Beacon ID", "k0jV")
		fragment.type("UUID", "5a72426e-955d-41fb-9aaa-d67c749198a6")
		fragment.type("Major", "12a")
		fragment.type("Minor", "7")

		val saved = submitAndFind(activity, fragment, "k0jV")

		assertNull(saved["major"])
		assertEquals(7, saved["minor"])
		// Without a major no transmitter id is composed.
		assertNull(saved["tx"])
	}

	@Test
	fun aScannedCodeFillsTheBeaconIdAndMacAddress() {
		val (activity, fragment) = beaconScreen()
		activity.navigator.navigateTo(Screen.QR_SCAN, null)
		shadowOf(Looper.getMainLooper()).idle()

		activity.supportFragmentManager.setFragmentResult(
			"SCAN_RESULT_KEY", bundleOf("RESULT_MODE" to ScanResultMode.DONE, "SCAN_DATA" to "k0jU 00:B0:D0:63:C2:26")
		)
		shadowOf(Looper.getMainLooper()).idle()

		assertEquals("k0jU", (fragment.viewModel.inputViews["Beacon ID"] as EditText).text.toString())
		assertEquals("00B0D063C226", (fragment.viewModel.inputViews["MAC Address"] as EditText).text.toString())
		assertEquals(Screen.BEACON_DEPLOYMENT, activity.navigator.currentScreen)
	}
}
