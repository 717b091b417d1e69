package com.sytenix.mapping.view

import android.app.Activity
import android.view.ViewGroup
import com.sytenix.geometry.Point
import com.sytenix.geometry.SpatialReference
import com.sytenix.mapping.ArcGISMap
import com.sytenix.mapping.BasemapStyle
import com.sytenix.mapping.Viewpoint
import com.sytenix.mapping.symbology.SimpleMarkerSymbol
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.engine.Engine

/** Job 30: a MapView in an Activity shows a loaded map, and identify finds a graphic at its screen point. */
@RunWith(RobolectricTestRunner::class)
class MapViewTest {

	@After
	fun reset() = Engine.reset()

	@Test
	fun mapViewShowsMapAndIdentifiesGraphicAtItsScreenPoint() = runBlocking {
		val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
		val mapView = MapView(activity)
		activity.setContentView(mapView, ViewGroup.LayoutParams(400, 400))
		mapView.layout(0, 0, 400, 400)
		val map = ArcGISMap(BasemapStyle.ArcGISImagery)
		mapView.map = map
		map.load().getOrThrow()
		assertSame(map, mapView.map)

		val overlay = GraphicsOverlay()
		val graphic = Graphic(Point(1000.0, 2000.0, SpatialReference.webMercator()), SimpleMarkerSymbol())
		overlay.graphics.add(graphic)
		mapView.graphicsOverlays.add(overlay)
		mapView.setViewpoint(Viewpoint(Point(0.0, 0.0, SpatialReference.webMercator()), 50000.0))

		val screenPoint = mapView.locationToScreen(graphic.geometry as Point)
		val result = mapView.identifyGraphicsOverlay(overlay, screenPoint, 5.0, false).getOrThrow()
		assertEquals(listOf(graphic), result.graphics)
		val elsewhere = mapView.identifyGraphicsOverlay(overlay, DoubleXY(screenPoint.x + 100, screenPoint.y), 5.0, false).getOrThrow()
		assertEquals(emptyList<Graphic>(), elsewhere.graphics)
	}
}
