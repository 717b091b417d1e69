package app.beacon.ui

import android.os.Looper
import android.widget.AutoCompleteTextView
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.indoor.Floor
import app.main.Screen
import app.survey.map.SurveyMapViewModel
import com.esri.bralerio.MainActivity
import com.sytenix.data.QueryFeatureFields
import com.sytenix.data.QueryParameters
import com.sytenix.data.ServiceFeatureTable
import com.sytenix.geometry.Point
import com.sytenix.geometry.SpatialReference
import com.sytenix.mapping.layers.FeatureLayer
import ips.model.MapData
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import standin.engine.Engine

/**
 * Jobs 17 and 18: the beacon form submitted through MainActivity's done item saves a beacon feature
 * in the beacons table (engine stand-in); a scanned code fills the beacon id and MAC address.
 * The map data is the map screen's (issue 13: [mapData] follows its loader's MapData and floor);
 * the stand-in table's fields carry their names as aliases. ML Kit's decoder is Android-only, so
 * the scan test hands the scanner's result to the screen as ScanFragment does.
 */
@RunWith(RobolectricTestRunner::class)
class BeaconDeploymentTest {

	@After
	fun reset() = Engine.reset()

	private val aliases = listOf("OBJECTID", "Vendor", "Beacon ID", "Major", "Minor", "UUID", "Battery Level", "Last Seen",
		"Placement Date", "Level ID", "Advertising Interval ms", "RSSI 1m", "Protocol", "MAC Address", "Transmitter ID")
	private val table = ServiceFeatureTable("http://localhost/arcgis/rest/services/IPS_Beacons/FeatureServer/0")
	private val place = Point(7.0, 46.0, SpatialReference.wgs84())

	private fun idle() = shadowOf(Looper.getMainLooper()).idle()

	// Issue 13 writes these two: the map screen's MapData with one floor whose extent holds the
	// point, and that floor as the picker holds it (its facility id is the beacon's level id).
	private fun mapData(at: Point): MapData = error("MapData as the map screen's loader builds it")
	private fun floorOf(at: Point): Floor = error("the floor of mapData(at) as the floor picker holds it")

	private fun beaconScreen(): Pair<MainActivity, BeaconFragment> = runBlocking {
		// A stored beacon gives the table its fields.
		table.addFeature(table.createFeature(aliases.associateWith { if (it == "Beacon ID") "old" else null }, place)).getOrThrow()
		val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
		ViewModelProvider(activity)[SurveyMapViewModel::class.java].mapRepository.positionProvider = mapData(place)
		ViewModelProvider(activity)[BeaconMapViewModel::class.java].layerHolder.beaconRepository.featureLayer =
			FeatureLayer.createWithFeatureTable(table)
		activity.navigator.navigateTo(Screen.BEACON_DEPLOYMENT, null)
		idle()
		val fragment = activity.navigator.findBeaconDeploymentFragment()!!
		fragment.viewModel.formState.selectedFloor.value = floorOf(place)
		fragment.viewModel.onEvent(PointHolder(place))
		idle()
		activity to fragment
	}

	private fun BeaconFragment.type(alias: String, text: String) = when (val view = viewModel.inputViews[alias]) {
		is AutoCompleteTextView -> view.setText(text, false)
		else -> (view as EditText).setText(text)
	}

	private fun submitAndFind(activity: MainActivity, beaconId: String) = runBlocking {
		activity.onOptionsItemSelected(RoboMenuItem(0x7f080042))
		idle()
		val query = QueryParameters().apply { whereClause = "1 = 1" }
		table.queryFeatures(query, QueryFeatureFields.LoadAll).getOrThrow().single { it.attributes["Beacon ID"] == beaconId }.attributes
	}

	@Test
	fun theSubmittedFormSavesTheBeaconWithItsValues() {
		val (activity, fragment) = beaconScreen()
		mapOf("Vendor" to "Kontakt.io", "Beacon ID" to "k0jU", "UUID" to "5a72426e-955d-41fb-9aaa-d67c749198a6",
			"Major" to "53100", "Minor" to "43001", "RSSI 1m" to "-81 - [TX 2]", "Advertising Interval ms" to "350",
			"Battery Level" to "100").forEach { (alias, text) -> fragment.type(alias, text) }

		val saved = submitAndFind(activity, "k0jU")

		assertEquals("Kontakt.io", saved["Vendor"])
		assertEquals("5a72426e-955d-41fb-9aaa-d67c749198a6", saved["UUID"])
		assertEquals(listOf(53100, 43001), listOf(saved["Major"], saved["Minor"]))
		assertEquals(listOf(-81f, 350f, 100f), listOf(saved["RSSI 1m"], saved["Advertising Interval ms"], saved["Battery Level"]))
		assertEquals("5a72426e-955d-41fb-9aaa-d67c749198a6.53100.43001", saved["Transmitter ID"])
	}

	@Test
	fun aNonNumericMajorIsSavedEmpty() {
		val (activity, fragment) = beaconScreen()
		fragment.type("Beacon ID", "k0jV")
		fragment.type("Major", "12a")
		fragment.type("Minor", "7")

		val saved = submitAndFind(activity, "k0jV")

		assertNull(saved["Major"])
		assertEquals(7, saved["Minor"])
		// Without a major no transmitter id is composed.
		assertNull(saved["Transmitter ID"])
	}

	@Test
	fun aScannedCodeFillsTheBeaconIdAndMacAddress() {
		val (activity, fragment) = beaconScreen()
		activity.navigator.navigateTo(Screen.QR_SCAN, null)
		idle()

		activity.supportFragmentManager.setFragmentResult(
			"SCAN_RESULT_KEY", bundleOf("RESULT_MODE" to ScanResultMode.DONE, "SCAN_DATA" to "k0jU 00:B0:D0:63:C2:26")
		)
		idle()

		assertEquals("k0jU", (fragment.viewModel.inputViews["Beacon ID"] as EditText).text.toString())
		assertEquals("00B0D063C226", (fragment.viewModel.inputViews["MAC Address"] as EditText).text.toString())
		assertEquals(Screen.BEACON_DEPLOYMENT, activity.navigator.currentScreen)
	}
}
