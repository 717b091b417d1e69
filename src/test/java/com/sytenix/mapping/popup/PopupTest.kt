/*
 * Checks that identify on a map view returns popups only once popups are enabled, first for a
 * graphic in a graphics overlay and then for a feature in a feature layer. The graphic's location
 * becomes the screen point for every identify call, each with a 5 pixel tolerance.
 */
package com.sytenix.mapping.popup

import android.app.Activity
import android.view.ViewGroup
import com.sytenix.data.ServiceFeatureTable
import com.sytenix.geometry.Point
import com.sytenix.geometry.SpatialReference
import com.sytenix.mapping.ArcGISMap
import com.sytenix.mapping.BasemapStyle
import com.sytenix.mapping.Viewpoint
import com.sytenix.mapping.layers.FeatureLayer
import com.sytenix.mapping.symbology.SimpleMarkerSymbol
import com.sytenix.mapping.view.Graphic
import com.sytenix.mapping.view.GraphicsOverlay
import com.sytenix.mapping.view.MapView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.engine.Engine

/** Identify on a map view gives a popup for the graphic or feature found, once its overlay or layer has popups enabled. */
@RunWith(RobolectricTestRunner::class)
class PopupTest {

	@After
	fun reset() = Engine.reset()

	@Test
	fun identifyGivesPopupsOnlyWhereTheOverlayOrLayerEnablesThem() = runBlocking {
		val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
		val mapView = MapView(activity)
		activity.setContentView(mapView, ViewGroup.LayoutParams(400, 400))
		// Laying the view out by hand gives it the 400 x 400 size that locationToScreen works
		// from.
		mapView.layout(0, 0, 400, 400)
		mapView.map = ArcGISMap(BasemapStyle.ArcGISImagery)
		val overlay = GraphicsOverlay()
		val graphic = Graphic(Point(1000.0, 2000.0, SpatialReference.webMercator()), SimpleMarkerSymbol())
		overlay.graphics.add(graphic)
		mapView.graphicsOverlays.add(overlay)
		// At 1:50000 and 96 dpi a pixel is about 13.2 m, so the graphic at 1000,2000 lands about
		// 76 px right of and 151 px above the middle, inside the view.
		mapView.setViewpoint(Viewpoint(Point(0.0, 0.0, SpatialReference.webMercator()), 50000.0))
		val screenPoint = mapView.locationToScreen(graphic.geometry as Point)

		// The graphic lies under the point, yet with popups off the result holds none.
		assertEquals(0, mapView.identifyGraphicsOverlay(overlay, screenPoint, 5.0, false).getOrThrow().popups.size)
		overlay.isPopupEnabled = true
		val result = mapView.identifyGraphicsOverlay(overlay, screenPoint, 5.0, false).getOrThrow()
		assertEquals(listOf(graphic), result.graphics)
		assertEquals(1, result.popups.size)

		// A feature layer's feature: a popup once the layer enables them; asked for popups only, no features.
		val layer = FeatureLayer.createWithFeatureTable(ServiceFeatureTable("http://localhost/arcgis/rest/services/floors/FeatureServer/1"))
		// The feature takes the graphic's geometry, so the same screen point hits it; the layer is
		// never added to the map, yet identifyLayer still finds it.
		val feature = layer.featureTable!!.createFeature(emptyMap(), graphic.geometry)
		layer.featureTable!!.addFeature(feature).getOrThrow()
		assertEquals(0, mapView.identifyLayer(layer, screenPoint, 5.0, false, -1).getOrThrow().popups.size)
		layer.isPopupEnabled = true
		val found = mapView.identifyLayer(layer, screenPoint, 5.0, false, -1).getOrThrow()
		assertEquals(listOf(feature), found.geoElements)
		assertEquals(1, found.popups.size)
		assertSame(layer, found.layerContent)
		// With the fourth argument true, the result holds the popup but no geoElements.
		assertEquals(listOf(0, 1), mapView.identifyLayer(layer, screenPoint, 5.0, true, -1).getOrThrow().let { listOf(it.geoElements.size, it.popups.size) })
	}
}
