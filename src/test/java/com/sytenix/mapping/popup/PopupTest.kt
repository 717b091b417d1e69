package com.sytenix.mapping.popup

import android.app.Activity
import android.view.ViewGroup
import com.sytenix.geometry.Point
import com.sytenix.geometry.SpatialReference
import com.sytenix.mapping.ArcGISMap
import com.sytenix.mapping.BasemapStyle
import com.sytenix.mapping.Viewpoint
import com.sytenix.mapping.symbology.SimpleMarkerSymbol
import com.sytenix.mapping.view.Graphic
import com.sytenix.mapping.view.GraphicsOverlay
import com.sytenix.mapping.view.MapView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.engine.Engine

/** Job 40: identify on a map view gives a popup for the graphic found, once its overlay has popups enabled. */
@RunWith(RobolectricTestRunner::class)
class PopupTest {

	@After
	fun reset() = Engine.reset()

	@Test
	fun identifyGivesPopupsOnlyWhereTheOverlayEnablesThem() = runBlocking {
		val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
		val mapView = MapView(activity)
		activity.setContentView(mapView, ViewGroup.LayoutParams(400, 400))
		mapView.layout(0, 0, 400, 400)
		mapView.map = ArcGISMap(BasemapStyle.ArcGISImagery)
		val overlay = GraphicsOverlay()
		val graphic = Graphic(Point(1000.0, 2000.0, SpatialReference.webMercator()), SimpleMarkerSymbol())
		overlay.graphics.add(graphic)
		mapView.graphicsOverlays.add(overlay)
		mapView.setViewpoint(Viewpoint(Point(0.0, 0.0, SpatialReference.webMercator()), 50000.0))
		val screenPoint = mapView.locationToScreen(graphic.geometry as Point)

		assertEquals(0, mapView.identifyGraphicsOverlay(overlay, screenPoint, 5.0, false).getOrThrow().popups.size)
		overlay.isPopupEnabled = true
		val result = mapView.identifyGraphicsOverlay(overlay, screenPoint, 5.0, false).getOrThrow()
		assertEquals(listOf(graphic), result.graphics)
		assertEquals(1, result.popups.size)
	}
}
