package com.sytenix.mapping.symbology

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.sytenix.Color
import com.sytenix.LoadStatus
import com.sytenix.geometry.Envelope
import com.sytenix.geometry.Point
import com.sytenix.geometry.SpatialReference
import com.sytenix.mapping.view.Graphic
import com.sytenix.mapping.view.GraphicsOverlay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.engine.Engine

/** Graphics keep their symbols; an overlay's renderer gives the symbol to the graphics that have none. */
@RunWith(RobolectricTestRunner::class)
class SymbologyTest {

	@Before
	fun reset() = Engine.reset()

	@Test
	fun graphicsKeepTheirSymbolsAndTheRendererSymbolisesTheRest() {
		// As the app's survey paths: a marker with an outline, and a buffer drawn by the overlay's renderer.
		val orange = Color.fromRgba(240, 188, 91)
		val marker = SimpleMarkerSymbol(SimpleMarkerSymbolStyle.Circle, orange, 10f).apply {
			outline = SimpleLineSymbol(SimpleLineSymbolStyle.Solid, Color.white, 1.5f)
		}
		val fill = SimpleFillSymbol(SimpleFillSymbolStyle.Solid, Color.green, null)
		val overlay = GraphicsOverlay()
		overlay.renderer = SimpleRenderer(fill)
		overlay.opacity = 0.3f
		val point = Graphic(Point(1.0, 2.0, SpatialReference.webMercator()), marker).also { it.zIndex = 2 }
		val buffer = Graphic(Envelope(0.0, 0.0, 4.0, 4.0, spatialReference = SpatialReference.webMercator()))
		overlay.graphics.addAll(listOf(point, buffer))

		assertSame(marker, overlay.graphics[0].symbol)
		assertEquals(2, overlay.graphics[0].zIndex)
		assertNull(buffer.symbol)
		assertSame(fill, overlay.renderer!!.getSymbol(buffer))
		assertEquals(0.3f, overlay.opacity, 0f)

		// A copy is read back from the engine alone: the colors, sizes and styles survive.
		val copy = marker.clone()
		assertNotSame(marker, copy)
		assertEquals(orange, copy.color)
		assertEquals(10f, copy.size, 0f)
		assertEquals(SimpleMarkerSymbolStyle.Circle, copy.style)
		assertEquals(Color.white, copy.outline!!.color)
		assertEquals(1.5f, copy.outline!!.width, 0f)
		assertEquals(Color.green, (overlay.renderer!!.clone() as SimpleRenderer).symbol!!.let { (it as SimpleFillSymbol).color })

		// The location symbol: a picture marker made from a drawable loads before it is shown.
		val drawable = BitmapDrawable(null, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))
		val picture = PictureMarkerSymbol.createWithImage(drawable).apply { width = 24f }
		runBlocking { picture.load().getOrThrow() }
		assertEquals(LoadStatus.Loaded, picture.loadStatus.value)
		assertSame(drawable, picture.image)
		assertEquals(24f, picture.clone().width, 0f)
	}

	@Test
	fun symbolsAndGraphicsReadBackFromTheEngine() {
		// Colors keep every channel, alpha included, through the engine's packed form.
		val line = SimpleLineSymbol(SimpleLineSymbolStyle.Dot, Color.fromRgba(255, 0, 255), 4f)
		line.color = Color.fromRgba(1, 2, 3, 128)
		assertEquals(Color.fromRgba(1, 2, 3, 128), line.color)

		// A fill's outline comes back from the engine as a line symbol of its own kind.
		val fill = SimpleFillSymbol(SimpleFillSymbolStyle.Solid, Color.red, line).clone()
		assertEquals(SimpleLineSymbolStyle.Dot, (fill.outline as SimpleLineSymbol).style)
		assertEquals(4f, fill.outline!!.width, 0f)

		val graphic = Graphic(Point(1.0, 2.0), mapOf("name" to "A", "floor" to 2), line)
		assertEquals(mapOf("name" to "A", "floor" to 2), graphic.attributes.toMap())
		graphic.symbol = null
		assertNull(graphic.symbol)
		val overlay = GraphicsOverlay(listOf(graphic)).apply { renderer = SimpleRenderer(fill) }
		overlay.renderer = null
		assertNull(overlay.renderer)

		// A scale limit that is no limit (none, negative, NaN) reads back as none.
		overlay.maxScale = 1000.0
		assertEquals(1000.0, overlay.maxScale!!, 0.0)
		overlay.maxScale = -5.0
		assertNull(overlay.maxScale)
	}

	@Test
	fun markerTextCompositeClassBreaksAndOverlaySelection() {
		val marker = SimpleMarkerSymbol(SimpleMarkerSymbolStyle.Triangle, Color.red, 12f).apply { angle = 45f; offsetX = 3f; offsetY = -4f }
		assertEquals(listOf(45f, 3f, -4f), marker.clone().let { listOf(it.angle, it.offsetX, it.offsetY) })

		val label = TextSymbol("B7", Color.black, 14f, HorizontalAlignment.Center, VerticalAlignment.Bottom)
		assertEquals(listOf("B7", 14f, VerticalAlignment.Bottom), listOf(label.text, label.size, label.verticalAlignment))
		assertEquals(listOf(marker, label), CompositeSymbol(listOf(marker, label)).symbols)

		val breaks = ClassBreaksRenderer("length_m").apply { defaultSymbol = marker }
		assertEquals("length_m", breaks.fieldName)
		assertSame(marker, breaks.getSymbol(Graphic(Point(0.0, 0.0))))
		// Renderers write and read the service's JSON, as a feature layer's drawingInfo holds it (sizes in points).
		val copy = Renderer.fromJsonOrNull(breaks.toJson()) as ClassBreaksRenderer
		assertEquals(listOf("length_m", 12f), listOf(copy.fieldName, (copy.defaultSymbol as SimpleMarkerSymbol).size))
		val drawingInfo = Renderer.fromJsonOrNull("""{"type":"classBreaks","field":"length_m","minValue":0,"classBreakInfos":[{"classMaxValue":10,
			"symbol":{"type":"esriSMS","style":"esriSMSCircle","color":[0,0,255,255],"size":6}},{"classMaxValue":50,
			"symbol":{"type":"esriSLS","style":"esriSLSDash","color":[255,0,0,255],"width":1.5}}],"defaultSymbol":{"type":"esriSFS",
			"style":"esriSFSSolid","color":[0,255,0,128],"outline":{"type":"esriSLS","style":"esriSLSSolid","color":[0,0,0,255],"width":0.75}}}""")
		val fill = (drawingInfo as ClassBreaksRenderer).defaultSymbol as SimpleFillSymbol
		assertEquals(listOf(2, Color.fromRgba(0, 255, 0, 128), 1f), listOf(drawingInfo.classBreaks.size, fill.color, fill.outline!!.width))
		// A graphic gets the symbol of the class that holds its value, one outside every class the default symbol.
		assertEquals(listOf(SimpleMarkerSymbol::class, SimpleLineSymbol::class, SimpleFillSymbol::class, SimpleFillSymbol::class),
			listOf(7.75, 14.2, 60, -1).map { drawingInfo.getSymbol(Graphic(Point(0.0, 0.0), mapOf("length_m" to it)))!!::class })
		val simple = Renderer.fromJsonOrNull("""{"type":"simple","symbol":{"type":"esriSMS","style":"esriSMSSquare","color":[0,0,255,255],"size":6}}""")
		assertEquals(listOf(SimpleMarkerSymbolStyle.Square, 8f), ((simple as SimpleRenderer).symbol as SimpleMarkerSymbol).let { listOf(it.style, it.size) })

		val graphics = listOf(Graphic(Point(0.0, 0.0)), Graphic(Point(1.0, 1.0)))
		val overlay = GraphicsOverlay(graphics)
		overlay.selectGraphics(graphics)
		overlay.unselectGraphics(graphics.take(1))
		assertEquals(listOf(false, true), graphics.map { it.isSelected })
		assertEquals(listOf(overlay, overlay), graphics.map { it.graphicsOverlay })
		assertEquals(listOf(0.0, 0.0, 1.0, 1.0), overlay.extent!!.let { listOf(it.xMin, it.yMin, it.xMax, it.yMax) })
		assertEquals(graphics.drop(1), overlay.selectedGraphics)
		overlay.clearSelection()
		assertEquals(emptyList<Graphic>(), overlay.selectedGraphics)
	}
}
