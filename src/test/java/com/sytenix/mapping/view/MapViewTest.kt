package com.sytenix.mapping.view

import android.os.Looper
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.sytenix.geometry.Point
import com.sytenix.geometry.SpatialReference
import com.sytenix.mapping.ArcGISMap
import com.sytenix.mapping.BasemapStyle
import com.sytenix.mapping.Viewpoint
import java.time.Duration
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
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

/** Job 30: a MapView in an Activity shows a loaded map, identifies a graphic at its screen point, confirms a tap and shows a callout. */
@RunWith(RobolectricTestRunner::class)
class MapViewTest {
	private val activity by lazy { Robolectric.buildActivity(ComponentActivity::class.java).setup().get() }
	private val graphicPoint by lazy { Point(1000.0, 2000.0, SpatialReference.webMercator()) }

	@Before
	fun reset() = Engine.reset()

	/** A map view in the activity, its lifecycle observed as the app's fragments do, centred on 0,0 at 1:50000. */
	private fun mapView() = MapView(activity).also {
		activity.setContentView(it, ViewGroup.LayoutParams(400, 400))
		activity.lifecycle.addObserver(it)
		it.setViewpoint(Viewpoint(Point(0.0, 0.0, SpatialReference.webMercator()), 50000.0))
	}

	@Test
	fun mapViewShowsMapAndIdentifiesGraphicAtItsScreenPoint() = runBlocking {
		val mapView = mapView()
		val map = ArcGISMap(BasemapStyle.ArcGISImagery)
		mapView.map = map
		map.load().getOrThrow()
		assertSame(map, mapView.map)

		val overlay = GraphicsOverlay()
		val graphic = Graphic(graphicPoint)
		overlay.graphics.add(graphic)
		mapView.graphicsOverlays.add(overlay)

		val screenPoint = mapView.locationToScreen(graphic.geometry as Point)
		val result = mapView.identifyGraphicsOverlay(overlay, screenPoint, 5.0, false).getOrThrow()
		assertEquals(listOf(graphic), result.graphics)
		val elsewhere = mapView.identifyGraphicsOverlay(overlay, DoubleXY(screenPoint.x + 100, screenPoint.y), 5.0, false).getOrThrow()
		assertEquals(emptyList<Graphic>(), elsewhere.graphics)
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
