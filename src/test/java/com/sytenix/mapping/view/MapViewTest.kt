package com.sytenix.mapping.view

import android.os.Looper
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.sytenix.data.ServiceFeatureTable
import com.sytenix.geometry.Envelope
import com.sytenix.geometry.Point
import com.sytenix.geometry.Polyline
import com.sytenix.geometry.SpatialReference
import com.sytenix.location.CustomLocationDataSource
import com.sytenix.location.Location
import com.sytenix.location.LocationDisplayAutoPanMode
import com.sytenix.mapping.ArcGISMap
import com.sytenix.mapping.BasemapStyle
import com.sytenix.mapping.Viewpoint
import com.sytenix.mapping.ViewpointType
import com.sytenix.mapping.layers.FeatureLayer
import com.sytenix.mapping.layers.Layer
import com.sytenix.mapping.symbology.SimpleLineSymbol
import java.time.Duration
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sign
import kotlin.math.sin
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.engine.Engine
import app.survey.startPortalStandIn
import standin.portal.PortalServer

/**
 * A map view in the activity, its lifecycle observed as the app's fragments do, centred on 0,0 at 1:50000, once its
 * laid-out size (400 x 400) has reached the engine through its rendering thread.
 */
internal fun ComponentActivity.laidOutMapView() = MapView(this).also {
	setContentView(it, ViewGroup.LayoutParams(400, 400))
	lifecycle.addObserver(it)
	it.setViewpoint(Viewpoint(Point(0.0, 0.0, SpatialReference.webMercator()), 50000.0))
	val end = System.currentTimeMillis() + 5_000
	while (it.visibleArea == null && System.currentTimeMillis() < end) {
		shadowOf(Looper.getMainLooper()).idle()
		Thread.sleep(10)
	}
}

/** A MapView in an Activity shows a loaded map, identifies graphics and features at a screen point, moves to viewpoints, shows its source's location, confirms a tap and shows a callout. */
@RunWith(RobolectricTestRunner::class)
class MapViewTest {
	private val activity by lazy { Robolectric.buildActivity(ComponentActivity::class.java).setup().get() }
	private val graphicPoint by lazy { Point(1000.0, 2000.0, SpatialReference.webMercator()) }

	@Before
	fun reset() = Engine.reset()

	private fun mapView() = activity.laidOutMapView()

	@Test
	fun mapViewShowsMapAndIdentifiesGraphicAtItsScreenPoint() = runBlocking {
		val mapView = mapView()
		val map = ArcGISMap(BasemapStyle.ArcGISImagery)
		mapView.map = map
		map.load().getOrThrow()
		assertSame(map, mapView.map)
		// A grid shown on the view: visible, its label offset as set, a line symbol per level of detail.
		val grid = LatitudeLongitudeGrid().apply { labelOffset = 12.0 }
		mapView.grid = grid
		assertEquals(listOf(true, 12.0), listOf(grid.isVisible, grid.labelOffset))
		assertTrue(grid.getLineSymbol(0) is SimpleLineSymbol)

		val overlay = GraphicsOverlay()
		val graphic = Graphic(graphicPoint)
		overlay.graphics.add(graphic)
		mapView.graphicsOverlays.add(overlay)

		val screenPoint = mapView.locationToScreen(graphic.geometry as Point)
		val result = mapView.identifyGraphicsOverlay(overlay, screenPoint, 5.0, false).getOrThrow()
		assertEquals(listOf(graphic), result.graphics)
		val elsewhere = mapView.identifyGraphicsOverlay(overlay, DoubleXY(screenPoint.x + 100, screenPoint.y), 5.0, false).getOrThrow()
		assertEquals(emptyList<Graphic>(), elsewhere.graphics)
		// Over every overlay (as the app's tap handler): one result per overlay hit.
		assertEquals(listOf(listOf(graphic)), mapView.identifyGraphicsOverlays(screenPoint, 16.0, false).getOrThrow().map { it.graphics })

		// A feature layer's feature under the point (as the app picks a beacon).
		// The beacons layer of the portal stand-in's sample feature service.
		val server = startPortalStandIn()
		val table = ServiceFeatureTable("${server.url()}/server/rest/services/OfficeIndoors/FeatureServer/5")
		table.load().getOrThrow()
		server.close()
		val beacon = table.createFeature(mapOf("beacon_id" to "b1"), graphicPoint)
		table.addFeature(beacon).getOrThrow()
		val layer = FeatureLayer.createWithFeatureTable(table)
		(map.operationalLayers as MutableList<Layer>).add(layer)
		assertEquals(listOf(beacon), mapView.identifyLayer(layer, screenPoint, 10.0, false, -1).getOrThrow().geoElements)
		assertEquals(emptyList<Any>(), mapView.identifyLayer(layer, DoubleXY(screenPoint.x + 100, screenPoint.y), 10.0, false, -1).getOrThrow().geoElements)

		// The view's spatial reference is that of the map it shows, loaded and drawn, and follows a new map.
		for (sr in listOf(SpatialReference.wgs84(), SpatialReference.webMercator())) {
			mapView.map = ArcGISMap(sr).apply { load().getOrThrow() }
			assertEquals(sr, mapView.spatialReference.value)
		}
		// In WGS84, fitted to a path 50 m wide (at 55.6 degrees north), the view reports the scale of 50 m across its 400 pixels.
		mapView.map = ArcGISMap(SpatialReference.wgs84()).apply { load().getOrThrow() }
		mapView.setViewpointGeometry(Polyline(listOf(Point(12.5, 55.6), Point(12.5 + Math.toDegrees(50 / (6378137 * cos(Math.toRadians(55.6)))), 55.6)), SpatialReference.wgs84())).getOrThrow()
		assertEquals(50.0 / 400 * 96 / 0.0254, mapView.mapScale.value, 1e-6)
	}

	/** Once laid out, the view gets its surface and the rendering thread sizes the core view: screen points map at their offset from the middle. */
	@Test
	fun aLaidOutMapViewMapsScreenPointsAtTheirOffset() {
		val mapView = mapView()
		// 1:50000 at 96 dpi.
		val metersPerPixel = 50000 * 0.0254 / 96
		assertEquals(400 * metersPerPixel, mapView.visibleArea!!.extent.width, 1e-6)
		val point = mapView.screenToLocation(DoubleXY(300.0, 100.0))!!
		assertEquals(100 * metersPerPixel, point.x, 1e-6)
		assertEquals(100 * metersPerPixel, point.y, 1e-6)
	}

	/** The center of the view's current viewpoint. */
	private fun MapView.center() = (getCurrentViewpoint(ViewpointType.CenterAndScale)!!.targetGeometry as Point).let { listOf(it.x, it.y) }

	@Test
	fun viewpointCallsMoveTheView() = runBlocking {
		val mapView = mapView()
		assertTrue(mapView.setViewpointCenter(graphicPoint, 2000.0).getOrThrow())
		assertEquals(listOf(1000.0, 2000.0), mapView.center())
		assertEquals(2000.0, mapView.mapScale.value, 0.0)
		mapView.setViewpointCenter(Point(0.0, 0.0, SpatialReference.webMercator())).getOrThrow()
		mapView.setViewpointScale(4000.0).getOrThrow()
		mapView.setViewpointRotation(30.0).getOrThrow()
		assertEquals(listOf(0.0, 0.0), mapView.center())
		assertEquals(listOf(4000.0, 30.0), listOf(mapView.mapScale.value, mapView.mapRotation.value))

		mapView.setViewpointGeometry(Envelope(0.0, 0.0, 300.0, 300.0, spatialReference = SpatialReference.webMercator()), 50.0).getOrThrow()
		assertEquals(listOf(150.0, 150.0), mapView.center())
		mapView.setViewpointGeometry(graphicPoint).getOrThrow()
		// WGS84 is projected to the view's Web Mercator, as the app's route and located positions come.
		val wgs84 = Point(0.009, 0.0, SpatialReference.wgs84())
		mapView.setViewpointCenter(wgs84).getOrThrow()
		assertEquals(0.009 * Math.PI / 180 * 6378137, mapView.center()[0], 1e-6)
		assertEquals(200.0, mapView.locationToScreen(wgs84).x, 1e-6)
		mapView.setViewpointGeometry(Polyline(listOf(Point(0.0, 0.0), Point(0.0018, 0.0)), SpatialReference.wgs84())).getOrThrow()
		assertEquals(0.0009 * Math.PI / 180 * 6378137, mapView.center()[0], 1e-6)
		mapView.setViewpointAnimated(Viewpoint(Point(0.0, 0.0, SpatialReference.webMercator()), 1000.0), 0.5f, AnimationCurve.EaseInOutCubic).getOrThrow()
		val current = mapView.getCurrentViewpoint(ViewpointType.CenterAndScale)!!
		assertEquals(listOf(0.0, 0.0), mapView.center())
		assertEquals(listOf(1000.0, 0.0), listOf(current.targetScale, current.rotation))
	}

	/** The view's map point at a screen point. */
	private fun MapView.at(screen: DoubleXY) = screenToLocation(screen)!!.let { listOf(it.x, it.y) }

	private fun MapView.assertShows(point: List<Double>, screen: DoubleXY) = point.zip(at(screen)).forEach { (expected, actual) -> assertEquals(expected, actual, 1e-6) }

	/**
	 * A double tap zooms in by the interaction options' factor (2) about the tapped point; the zooms, the rotation
	 * and the fling that the gestures call change the scale, rotation or centre as they say, about their focus (the map point
	 * there stays there), and the view's scale and rotation follow.
	 */
	@Test
	fun gesturesZoomTurnAndMoveTheViewAboutTheirFocus() {
		val mapView = mapView()
		mapView.setViewpoint(Viewpoint(Point(0.0, 0.0, SpatialReference.webMercator()), 2000.0))
		val focus = DoubleXY(300.0, 100.0)
		val at = mapView.at(focus)
		for (down in listOf(0L, 100L)) for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
			mapView.dispatchTouchEvent(MotionEvent.obtain(down, down + 50L * action, action, 300f, 100f, 0))
		}
		shadowOf(Looper.getMainLooper()).idle()
		assertEquals(1000.0, mapView.mapScale.value, 1e-9)
		mapView.assertShows(at, focus)
		mapView.zoomOutAnimated(focus, 4.0)
		assertEquals(4000.0, mapView.mapScale.value, 1e-9)
		mapView.assertShows(at, focus)
		mapView.zoomToScale(500.0, focus)
		assertEquals(500.0, mapView.mapScale.value, 1e-9)
		mapView.assertShows(at, focus)
		mapView.rotate(30.0, focus)
		assertEquals(30.0, mapView.mapRotation.value, 1e-9)
		mapView.assertShows(at, focus)
		// A fling of 200 pixels a second to the right glides 100 pixels: the map point 100 pixels left of the middle comes to it.
		val next = mapView.at(DoubleXY(100.0, 200.0))
		mapView.fling(DoubleXY(200.0, 0.0))
		mapView.assertShows(next, DoubleXY(200.0, 200.0))

		// A two-finger tap zooms out by 2 about the fingers' midpoint; a twist of two fingers 300 pixels apart turns
		// the map by the twist either way once past 10 degrees, its deltas summing to the twist.
		val taps = mutableListOf<TwoPointerTapEvent>()
		val turns = mutableListOf<Double>()
		activity.lifecycleScope.launch { mapView.onTwoPointerTap.collect { taps.add(it) } }
		activity.lifecycleScope.launch { mapView.onRotate.collect { turns.add(it.deltaSinceLastEvent) } }
		val midpoint = mapView.at(DoubleXY(128.0, 282.0))
		mapView.fingers(1000L, listOf(listOf(DoubleXY(96.0, 282.0), DoubleXY(160.0, 282.0))))
		assertEquals(DoubleXY(128.0, 282.0), taps.single().screenMidpoint)
		assertEquals(1000.0, mapView.mapScale.value, 1e-9)
		mapView.assertShows(midpoint, DoubleXY(128.0, 282.0))
		for ((twist, time) in listOf(8 to 2000L, -8 to 3000L, 40 to 4000L, -40 to 5000L)) {
			turns.clear()
			val before = mapView.mapRotation.value
			// Turned clockwise on the screen for a positive twist, 4 degrees a move; the map turns the other way.
			mapView.fingers(time, (0..abs(twist) step 4).map { Math.toRadians(it * twist.sign.toDouble()) }.map { a ->
				listOf(DoubleXY(200 - 150 * cos(a), 200 - 150 * sin(a)), DoubleXY(200 + 150 * cos(a), 200 + 150 * sin(a)))
			})
			assertEquals(if (abs(twist) < 10) 0.0 else -twist.toDouble(), turns.sum(), 1e-6)
			assertEquals((before + turns.sum() + 360) % 360, mapView.mapRotation.value, 1e-6)
		}
	}

	/** Two fingers put down at the first of [steps], moved through the rest, and lifted, from [time] on, 10 ms an event. */
	private fun MapView.fingers(time: Long, steps: List<List<DoubleXY>>) {
		fun touch(at: Long, action: Int, fingers: List<DoubleXY>) {
			dispatchTouchEvent(MotionEvent.obtain(time, time + 10 * at, action, fingers.size,
				Array(fingers.size) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } },
				Array(fingers.size) { MotionEvent.PointerCoords().apply { x = fingers[it].x.toFloat(); y = fingers[it].y.toFloat() } },
				0, 0, 1f, 1f, 0, 0, 0, 0))
			shadowOf(Looper.getMainLooper()).idle()
		}
		touch(0, MotionEvent.ACTION_DOWN, steps[0].take(1))
		touch(1, MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), steps[0])
		steps.drop(1).forEachIndexed { i, fingers -> touch(2L + i, MotionEvent.ACTION_MOVE, fingers) }
		touch(2L + steps.size, MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), steps.last())
		touch(3L + steps.size, MotionEvent.ACTION_UP, steps.last().take(1))
	}

	@Test
	fun locationDisplayShowsItsSourcesLocationAndRecentersTheView() = runBlocking {
		val mapView = mapView()
		val fix = Location.create(Point(0.001, 0.002, SpatialReference.wgs84()), 3.0, 3.0, 0.0, 0.0)
		val source = CustomLocationDataSource {
			object : CustomLocationDataSource.LocationProvider {
				override val locations = flowOf(fix)
				override val headings = emptyFlow<Double>()
			}
		}
		val display = mapView.locationDisplay
		display.dataSource = source
		display.setAutoPanMode(LocationDisplayAutoPanMode.Recenter)
		assertEquals(LocationDisplayAutoPanMode.Recenter, display.autoPanMode.value)

		source.start().getOrThrow()
		val shown = withTimeout(5_000) { display.location.first { it != null } }!!
		assertEquals(0.001, shown.position.x, 1e-12)
		// Centred on the fix in the view's Web Mercator.
		assertEquals(0.001 * Math.PI / 180 * 6378137, mapView.center()[0], 1e-6)
		assertEquals(mapView.center()[0], display.mapLocation!!.x, 1e-9)
	}

	@Test
	fun tapIsConfirmedAtItsMapPointOnceNoSecondTapFollows() {
		val mapView = mapView()
		val taps = mutableListOf<SingleTapConfirmedEvent>()
		activity.lifecycleScope.launch { mapView.onSingleTapConfirmed.collect { taps.add(it) } }
		shadowOf(Looper.getMainLooper()).idle()

		val at = mapView.locationToScreen(graphicPoint)
		mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at.x.toFloat(), at.y.toFloat(), 0))
		mapView.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, at.x.toFloat(), at.y.toFloat(), 0))
		shadowOf(Looper.getMainLooper()).idle()
		assertEquals(emptyList<SingleTapConfirmedEvent>(), taps)

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
		assertEquals(1, taps.size)
		assertEquals(graphicPoint.x, taps[0].mapPoint!!.x, 1.0)
		assertEquals(graphicPoint.y, taps[0].mapPoint!!.y, 1.0)
	}

	@Test
	fun calloutShowsAtAGraphicAndRefusesOneWithoutGeometry() {
		val callout = mapView().callout
		assertThrows(IllegalArgumentException::class.java) { callout.show(TextView(activity), Graphic()) }
		assertFalse(callout.isVisible)

		callout.show(TextView(activity).apply { text = "Beacon 7" }, Graphic(graphicPoint))
		shadowOf(Looper.getMainLooper()).idle()
		assertTrue(callout.isVisible)
		callout.dismiss()
		assertFalse(callout.isVisible)
	}
}
