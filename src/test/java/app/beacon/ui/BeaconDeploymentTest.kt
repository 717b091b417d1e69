package app.beacon.ui

import app.survey.PortalMapTest
import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.Image
import android.os.Looper
import android.os.SystemClock
import android.util.Size
import android.view.View
import android.view.MotionEvent
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.ImmutableImageInfo
import androidx.camera.core.hand
import androidx.camera.core.impl.TagBundle
import androidx.camera.lifecycle.LifecycleCamera
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.view.children
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.main.Screen
import app.survey.BeaconBottomSheetDialogFragment
import app.survey.MapScreenFragment
import app.survey.MapViewMode
import app.util3.formatInstant
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.esri.bralerio.MainActivity
import com.esri.bralerio.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.google.mlkit.common.internal.MlKitInitProvider
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.sytenix.data.QueryFeatureFields
import com.sytenix.data.QueryParameters
import com.sytenix.geometry.Point
import com.sytenix.geometry.SpatialReference
import com.sytenix.mapping.Viewpoint
import java.io.File
import java.nio.ByteBuffer
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.runBlocking
import org.junit.After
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.StreamConfigurationMapBuilder
import org.json.JSONObject
import standin.engine.Engine

/**
 * Beacon deployment (and the scan result's way back): on the screen, a level picked, a beacon dropped at
 * the crosshair, its form filled and saved lands in the beacons table (engine stand-in) with its
 * level, as does the next one; a dropped beacon is deleted; a scanned code fills the
 * beacon id and MAC address: a QR code image handed to the analyzer of the camera that the scan
 * screen binds (CameraX on Robolectric's camera shadows, ML Kit's scanner stand-in).
 */
@RunWith(RobolectricTestRunner::class)
class BeaconDeploymentTest : PortalMapTest() {
	// Made after the engine stand-in's reset, which drops the geometries made before it: on the sample map's ground floor.
	private val place by lazy { Point(50.0, 50.0, SpatialReference.webMercator()) }

	@After
	fun resetEngineAfter() {
		Engine.reset()
	}

	/** The beacon screen over the map of the portal's map item, deploying to its IPS_Beacons layer, on the ground floor. */
	private fun beaconScreen(): Pair<MainActivity, BeaconFragment> {
		val map = mapScreen()
		val activity = controller.get()
		// The user pans the map screen to the facility's middle, which selects the facility there: its ground floor is
		// shown. The beacon screen opens on this viewpoint, its crosshair there.
		map.binding.mapView.setViewpoint(Viewpoint(place, 500.0))
		idleUntil { map.viewModel.positioningController.selectedFloor.value != null }
		// The map's beacon image enters beacon deployment on the map's beacons layer; the map screen then opens the beacon screen.
		tap(map.binding.imageView)
		idleUntil { activity.navigator.findBeaconDeploymentFragment() != null }
		val fragment = activity.navigator.findBeaconDeploymentFragment()!!
		assertEquals("IPS_Beacons", fragment.viewModel.layerHolder.beaconRepository.featureLayer?.name)
		idleUntil { "MAC Address" in fragment.viewModel.inputViews }
		return activity to fragment
	}

	/** Taps [level]'s row in the sheet's floor list, then the menu's Manual setup, which drops a beacon at the crosshair. */
	private fun BeaconFragment.dropBeacon(level: String) {
		val rows = binding.floorRecyclerView
		idleUntil { rows.children.any { (it as TextView).text == level } }
		rows.children.first { (it as TextView).text == level }.performClick()
		binding.menuButton.performClick()
		popupMenu!!.menu.performIdentifierAction(R.id.menuManualSetup, 0)
		idleUntil { viewModel.selectedFeature != null }
	}

	/**
	 * The device's back camera under Robolectric's camera shadows (camera "0", with the characteristics
	 * CameraX reads; 320x240 as CameraX keeps preview sizes within the display), and CameraX's provider
	 * for it, initialised: its future is done, so the scan screen's `future.get()` on the main thread
	 * returns at once.
	 */
	private fun backCamera(context: Context) {
		val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
		shadowOf(characteristics).apply {
			set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
			set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
			set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
			set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
				.addOutputSize(ImageFormat.YUV_420_888, Size(320, 240)).addOutputSize(ImageFormat.PRIVATE, Size(320, 240)).build())
		}
		shadowOf(context.getSystemService(CameraManager::class.java)).addCamera("0", characteristics)
		val future = ProcessCameraProvider.getInstance(context)
		idleUntil { future.isDone }
	}

	/**
	 * Hands [frame] to the analyzer set on the ImageAnalysis that is bound to [owner]'s back camera
	 * (binding no use cases gives the owner's camera and leaves its use cases as they are).
	 */
	private fun handFrame(context: Context, owner: LifecycleOwner, frame: ImageProxy) {
		val camera = ProcessCameraProvider.getInstance(context).get().bindToLifecycle(owner, CameraSelector.DEFAULT_BACK_CAMERA) as LifecycleCamera
		camera.useCases.filterIsInstance<ImageAnalysis>().single().hand(frame)
		shadowOf(Looper.getMainLooper()).idle()
	}

	/**
	 * A camera frame as CameraX hands it to an ImageAnalysis.Analyzer: a [size] x [size] YUV_420_888
	 * image whose Y plane shows [text] as a QR code (ZXing's QRCodeWriter; grey chroma). [closed] turns
	 * true when the analyzer closes it.
	 */
	private class QrFrame(text: String, private val size: Int = 240) : ImageProxy {
		var closed = false
			private set
		private val bits = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
		private val yuv = arrayOf(
			plane(ByteArray(size * size) { if (bits[it % size, it / size]) 0 else -1 }, size),
			plane(ByteArray(size * size / 4) { -128 }, size / 2),
			plane(ByteArray(size * size / 4) { -128 }, size / 2)
		)
		private val image = object : Image() {
			override fun getFormat() = ImageFormat.YUV_420_888
			override fun getWidth() = size
			override fun getHeight() = size
			override fun getTimestamp() = 0L
			override fun getTransform() = 0
			override fun getScalingMode() = 0
			override fun getPlanes() = yuv
			override fun close() {}
		}

		override fun getImage(): Image = image
		override fun getImageInfo(): ImageInfo = ImmutableImageInfo.create(TagBundle.emptyBundle(), 0L, 0, Matrix(), 0)
		override fun close() { closed = true }
		override fun getFormat() = ImageFormat.YUV_420_888
		override fun getWidth() = size
		override fun getHeight() = size
		override fun getCropRect() = Rect(0, 0, size, size)
		override fun setCropRect(rect: Rect?) {}
		override fun getPlanes(): Array<ImageProxy.PlaneProxy> = TODO("read through getImage()")

		private fun plane(bytes: ByteArray, rowStride: Int) = object : Image.Plane() {
			override fun getRowStride() = rowStride
			override fun getPixelStride() = 1
			override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(bytes)
		}
	}

	/** A finger's drag up by 120 px from the middle of [view], handed by its window's root in steps 50 ms apart; then the drag's fling settles. */
	private fun dragUp(view: View) {
		val at = IntArray(2).also { view.getLocationInWindow(it) }
		val start = SystemClock.uptimeMillis()
		for (step in 0..11) {
			val action = when (step) { 0 -> MotionEvent.ACTION_DOWN; 11 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
			view.rootView.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), action, at[0] + view.width / 2f, at[1] + view.height / 2f - 12f * minOf(step, 10), 0))
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
	}

	private fun BeaconFragment.type(alias: String, text: String) = when (val view = viewModel.inputViews[alias]) {
		is AutoCompleteTextView -> view.setText(text, false)
		else -> (view as EditText).setText(text)
	}

	private fun BeaconFragment.layout(alias: String) = (viewModel.inputViews[alias] as View).parent.parent as TextInputLayout

	/** Saves the form with the sheet's primary button; once the save has finished, no beacon is selected. */
	private fun BeaconFragment.save() {
		binding.primaryButton.performClick()
		idleUntil { viewModel.selectedFeature == null }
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


	/** The sample portal's beacons layer as the feature service stores it (the stand-in's data file under [data]). */
	private fun storedBeacons(data: File) =
		JSONObject(File(data, "services/OfficeIndoors/FeatureServer/5.json").readText()).getJSONArray("features")

	/** The Beacons row of the layers sheet, opened from the map's menu (DEFAULT's only), laid out. */
	private fun beaconsRow(map: MapScreenFragment): CheckBox {
		assertTrue(chooseMenuItem(R.id.action_layers))
		val list = map.layersBottomSheet.dialog!!.findViewById<RecyclerView>(R.id.layers_list)!!
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
		list.layout(0, 0, 480, list.measuredHeight)
		return list.children.filterIsInstance<CheckBox>().first { it.text == context.getString(R.string.layers_beacons) }
	}

	/**
	 * The beacons switched on by the layers sheet's Beacons row (the sheet closed again), then [trip] out of DEFAULT and
	 * back to the map: the row still shows them on and can be changed.
	 */
	private fun showBeaconsThrough(map: MapScreenFragment, trip: (MapScreenFragment) -> MapScreenFragment): MapScreenFragment {
		selectFacility(map)
		beaconsRow(map).performClick()
		map.layersBottomSheet.dismiss()
		val back = trip(map)
		idleUntil { back.viewModel.currentMode() == MapViewMode.DEFAULT }
		val row = beaconsRow(back)
		assertEquals(true to true, row.isChecked to row.isEnabled)
		back.layersBottomSheet.dismiss()
		return back
	}

	/** A tap on the sample's saved beacon a1B2 (20, 20 on the ground floor, shown once the facility is selected): its sheet. */
	private fun tapSavedBeacon(map: MapScreenFragment): BeaconBottomSheetDialogFragment {
		selectFacility(map)
		val at = map.binding.mapView.locationToScreen(Point(20.0, 20.0, SpatialReference.webMercator()))
		map.binding.mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at.x.toFloat(), at.y.toFloat(), 0))
		map.binding.mapView.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, at.x.toFloat(), at.y.toFloat(), 0))
		idleUntil { map.beaconSheet.view != null }
		return map.beaconSheet
	}

	private fun BeaconBottomSheetDialogFragment.text(id: Int) = requireView().requireViewById<TextView>(id).text.toString()

	/** Whether the sheet's Edit and Delete are enabled. */
	private fun BeaconBottomSheetDialogFragment.actionsEnabled() =
		listOf(R.id.beacon_sheet_edit, R.id.beacon_sheet_delete).map { requireView().requireViewById<Button>(it).isEnabled }

	@Test
	fun beaconsArePlacedOnTheirLevelsFilledSavedAndDeleted() {
		val (_, fragment) = beaconScreen()
		fragment.dropBeacon("1")
		assertEquals(BottomSheetBehavior.STATE_HALF_EXPANDED, fragment.bottomSheetBehavior.state)
		// A field taking focus expands the sheet.
		(fragment.viewModel.inputViews["Vendor"] as View).requestFocus()
		idleUntil { fragment.bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED }
		mapOf("Vendor" to "Kontakt.io", "Beacon ID" to "k0jU", "UUID" to "5a72426e-955d-41fb-9aaa-d67c749198a6",
			"Major" to "53100", "Minor" to "43001", "RSSI 1m" to "-81 - [TX 2]", "Advertising Interval ms" to "350",
			"Battery Level" to "120", "MAC Address" to "00B0D063C2").forEach { (alias, text) -> fragment.type(alias, text) }
		val checked = listOf("MAC Address", "Battery Level")
		assertEquals(listOf("Enter 12 hexadecimal digits.", "Enter a number from 0 to 100."), checked.map { fragment.layout(it).error?.toString() })
		// Saving wrong values is refused.
		fragment.binding.primaryButton.performClick()
		shadowOf(Looper.getMainLooper()).idle()
		val refusal = ShadowDialog.getLatestDialog() as MaterialDialog
		assertEquals("Some fields hold invalid values.", refusal.findViewById<TextView>(com.afollestad.materialdialogs.R.id.md_text_message)!!.text.toString())
		refusal.getActionButton(WhichButton.POSITIVE).performClick()
		// A tap on the MAC address's error icon empties the field, clears its error and shows its scan icon again.
		val mac = fragment.layout("MAC Address").apply { findViewById<View>(R.id.text_input_error_icon)!!.performClick() }
		assertEquals(listOf("", null, true), listOf((fragment.viewModel.inputViews["MAC Address"] as EditText).text.toString(), mac.error, mac.findViewById<View>(R.id.text_input_end_icon)!!.isShown))
		// Drags up on the form scroll it until Battery Level shows above SAVE. A tap on a field shown in part scrolls it into
		// view, which clears the focus: the second tap focuses it, and the keyboard types there.
		val battery = fragment.viewModel.inputViews["Battery Level"] as EditText
		repeat(8) { dragUp(fragment.binding.scrollView) }
		tap(battery)
		tap(battery)
		assertTrue(battery.isFocused)
		battery.setText("100")
		fragment.type("MAC Address", "00B0D063C226")
		assertEquals(listOf(null, null), checked.map { fragment.layout(it).error })
		fragment.save()
		// The next drop adds a second beacon, on the level picked for it.
		fragment.dropBeacon("G")
		fragment.type("Beacon ID", "k0jV")
		fragment.type("MAC Address", "00B0D063C227")
		fragment.save()
		// A third one: Undo takes the drop back, Redo makes it again, Delete (confirmed) deletes it.
		fragment.dropBeacon("G")
		fragment.popupMenu!!.menu.performIdentifierAction(R.id.action_undo, 0)
		idleUntil { fragment.viewModel.selectedFeature == null }
		fragment.popupMenu!!.menu.performIdentifierAction(R.id.action_redo, 0)
		idleUntil { fragment.viewModel.selectedFeature != null }
		fragment.binding.secondaryButton.performClick()
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
		idleUntil { fragment.viewModel.selectedFeature == null }

		val all = QueryParameters().apply { whereClause = "OBJECTID > 1" }
		val saved = runBlocking { fragment.viewModel.featureTable.queryFeatures(all, QueryFeatureFields.LoadAll).getOrThrow().map { it.attributes.toMap() } }
		assertEquals(listOf("k0jU" to "L1", "k0jV" to "L0"), saved.map { it["beacon_id"] to it["level_id"] })
		val first = saved.first()
		assertEquals(listOf("Kontakt.io", "5a72426e-955d-41fb-9aaa-d67c749198a6", "00B0D063C226"), listOf(first["vendor"], first["uuid"], first["mac"]))
		assertEquals(listOf(53100, 43001), listOf(first["major"], first["minor"]))
		assertEquals(listOf(-81f, 350f, 100f), listOf(first["rssi"], first["interval"], first["battery"]))
		assertEquals("5a72426e-955d-41fb-9aaa-d67c749198a6.53100.43001", first["tx"])
	}

	@Test
	fun aNonNumericMajorIsSavedEmpty() {
		val (activity, fragment) = beaconScreen()
		fragment.dropBeacon("G")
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
		backCamera(activity)
		// ML Kit starts from its content provider, which Android starts with the app; Robolectric starts none.
		Robolectric.setupContentProvider(MlKitInitProvider::class.java)
		shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
		// The MAC address field's scan icon opens the scan screen, which binds the camera as it composes.
		val macLayout = (fragment.viewModel.inputViews["MAC Address"] as View).parent.parent as TextInputLayout
		macLayout.findViewById<View>(R.id.text_input_end_icon)!!.performClick()
		shadowOf(Looper.getMainLooper()).idle()
		assertEquals(Screen.QR_SCAN, activity.navigator.currentScreen)
		val scan = activity.supportFragmentManager.fragments.filterIsInstance<ScanFragment>().single()

		handFrame(activity, scan.viewLifecycleOwner, QrFrame("k0jU 00:B0:D0:63:C2:26"))

		assertEquals("k0jU", (fragment.viewModel.inputViews["Beacon ID"] as EditText).text.toString())
		assertEquals("00B0D063C226", (fragment.viewModel.inputViews["MAC Address"] as EditText).text.toString())
		assertEquals(Screen.BEACON_DEPLOYMENT, activity.navigator.currentScreen)
	}

	/** Once the camera permission was denied, Scan QR shows why the camera is needed, and its OK asks for it again. */
	@Test
	fun scanAfterADeniedCameraPermissionExplainsAndAsksAgain() {
		val (activity, fragment) = beaconScreen()
		fragment.dropBeacon("1")
		shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
		fragment.binding.menuButton.performClick()
		fragment.popupMenu!!.menu.performIdentifierAction(R.id.menuScanQR, 0)
		shadowOf(Looper.getMainLooper()).idle()
		val dialog = ShadowAlertDialog.getLatestAlertDialog()
		assertEquals(context.getString(R.string.camera_permission_title), shadowOf(dialog).title)
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
		shadowOf(Looper.getMainLooper()).idle()
		assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
		assertTrue(fragment.viewModel.selectedFeature != null)
	}

	/** Leaving the beacon screen (back, confirmed) returns to the map, which is in DEFAULT again and stays. */
	@Test
	fun leavingBeaconDeploymentReturnsToTheMap() {
		val (activity, _) = beaconScreen()
		val map = activity.navigator.findMapFragment()!!
		activity.onBackPressedDispatcher.onBackPressed()
		shadowOf(Looper.getMainLooper()).idle()
		(ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
		idleUntil { map.view != null }
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
		assertEquals(Screen.MAP, activity.navigator.currentScreen)
		assertEquals(MapViewMode.DEFAULT, map.viewModel.currentMode())
		assertNull(activity.navigator.findBeaconDeploymentFragment())
	}

	/** A beacon tapped on the map shows its sheet with its values; its Delete, confirmed, deletes it from the service. */
	@Test
	fun aBeaconTappedOnTheMapShowsItsSheetAndIsDeletedFromIt() {
		var data: File? = null
		// Planning binds the recorder service.
		val service = recorderService()
		// Planning (Record, "fewer results") left by back and yes, which goes to the item list: the map opened again.
		val map = showBeaconsThrough(mapScreen { data = it }) {
			startSurvey(it, DialogInterface.BUTTON_NEGATIVE)
			idleUntil { it.viewModel.currentMode() == MapViewMode.PLAN }
			assertFalse(chooseMenuItem(R.id.action_layers))
			// The beacon image shows in DEFAULT only.
			assertEquals(View.GONE, it.binding.imageView.visibility)
			controller.get().onBackPressedDispatcher.onBackPressed()
			(ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
			openMapItem()
		}
		val sheet = tapSavedBeacon(map)
		assertEquals(listOf("Beacon a1B2", "Battery level: 90", "Last seen: " + Instant.ofEpochMilli(1700000000000).formatInstant(),
			"Advertising interval: 350 ms", "Transmit power level: 2"),
			listOf(R.id.beacon_sheet_id, R.id.beacon_sheet_battery, R.id.beacon_sheet_last_seen, R.id.beacon_sheet_interval,
				R.id.beacon_sheet_power).map { sheet.text(it) })
		assertEquals(listOf(true, true), sheet.actionsEnabled())

		sheet.requireView().requireViewById<Button>(R.id.beacon_sheet_delete).performClick()
		shadowOf(Looper.getMainLooper()).idle()
		(ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
		idleUntil { storedBeacons(data!!).length() == 0 }
		assertEquals(0, storedBeacons(data!!).length())
		releaseRecorder(service)
	}

	/** The sheet's Edit opens the beacon screen on the tapped beacon, in its form; the screen's Delete deletes it. */
	@Test
	fun aTappedBeaconIsEditedOnTheBeaconScreenAndDeletedThere() {
		var data: File? = null
		val map = mapScreen { data = it }
		val activity = controller.get()
		// While the beacons are hidden, the sheet offers neither Edit nor Delete.
		val hidden = tapSavedBeacon(map)
		assertEquals(listOf(false, false), hidden.actionsEnabled())
		hidden.dismiss()
		idleUntil { map.beaconSheet.view == null }
		// Beacon deployment by the map's beacon image, left by back and "Leave".
		showBeaconsThrough(map) {
			tap(it.binding.imageView)
			idleUntil { activity.navigator.findBeaconDeploymentFragment()?.view != null }
			activity.onBackPressedDispatcher.onBackPressed()
			shadowOf(Looper.getMainLooper()).idle()
			(ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
			idleUntil { it.view != null && activity.navigator.currentScreen == Screen.MAP }
			it
		}
		tapSavedBeacon(map).requireView().requireViewById<Button>(R.id.beacon_sheet_edit).performClick()
		idleUntil { activity.navigator.findBeaconDeploymentFragment()?.viewModel?.selectedFeature != null }
		val fragment = activity.navigator.findBeaconDeploymentFragment()!!
		assertEquals("a1B2", fragment.fieldValue("Beacon ID"))
		assertEquals("00B0D063C201", fragment.fieldValue("MAC Address"))

		fragment.binding.secondaryButton.performClick()
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
		idleUntil { storedBeacons(data!!).length() == 0 }
		assertEquals(0, storedBeacons(data!!).length())
	}
}
