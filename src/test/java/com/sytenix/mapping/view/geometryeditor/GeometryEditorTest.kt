package com.sytenix.mapping.view.geometryeditor

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.sytenix.geometry.GeometryType
import com.sytenix.geometry.Point
import com.sytenix.geometry.Polyline
import com.sytenix.geometry.SpatialReference
import com.sytenix.mapping.view.MapView
import com.sytenix.mapping.view.SingleTapConfirmedEvent
import com.sytenix.mapping.view.laidOutMapView
import java.time.Duration
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.engine.Engine

/** The geometry editor starts on a point, moves it, undoes and stops with the geometry; the path planner's polyline; taps on the map view. */
@RunWith(RobolectricTestRunner::class)
class GeometryEditorTest {

	@Before
	fun reset() = Engine.reset()

	@Test
	fun editorMovesAPointUndoesAndStopsWithTheGeometry() {
		val editor = GeometryEditor()
		editor.start(Point(10.0, 20.0, SpatialReference.webMercator()))
		assertTrue(editor.isStarted().value)
		assertFalse(editor.canUndo.value)

		editor.selectGeometry()
		editor.moveSelectedElement(5.0, -5.0)
		assertEquals(15.0, (editor.geometry.value as Point).x, 0.0)
		assertTrue(editor.canUndo.value)

		editor.undo()
		assertEquals(10.0, (editor.geometry.value as Point).x, 0.0)
		assertFalse(editor.canUndo.value)
		assertTrue(editor.canRedo.value)

		val result = editor.stop() as Point
		assertEquals(10.0, result.x, 0.0)
		assertEquals(20.0, result.y, 0.0)
		assertEquals(SpatialReference.webMercator(), result.spatialReference)
		assertFalse(editor.isStarted().value)
		assertNull(editor.geometry.value)
	}

	@Test
	fun pathPlannerBuildsAPolylineVertexByVertex() {
		// As IndoorViewModel plans a survey path: the default vertex tool, a polyline started empty, vertices inserted in code.
		val editor = GeometryEditor()
		val tool = editor.tool as VertexTool
		assertTrue(tool.configuration.allowVertexCreation)
		// Interactive editing off: the editor's own tool keeps the configuration the planner sets.
		tool.configuration = InteractionConfiguration().apply { allowVertexCreation = false; requireSelectionBeforeMove = true }
		assertEquals(listOf(false, true), (editor.tool as VertexTool).configuration.let { listOf(it.allowVertexCreation, it.requireSelectionBeforeMove) })
		editor.start(GeometryType.Polyline)
		editor.isVisible = true
		editor.insertVertex(Point(0.0, 0.0, SpatialReference.webMercator()))
		editor.insertVertex(Point(3.0, 4.0, SpatialReference.webMercator()))
		editor.insertVertex(Point(6.0, 0.0, SpatialReference.webMercator()))
		editor.undo()
		val path = editor.geometry.value as Polyline
		assertEquals(2, path.parts.first().pointCount)
		assertEquals(4.0, path.parts.first().getPoint(1).y, 0.0)

		editor.clearGeometry()
		assertTrue((editor.geometry.value as Polyline).isEmpty)
		editor.undo()
		editor.isVisible = false
		assertFalse(editor.isVisible)
		assertEquals(2, (editor.stop() as Polyline).parts.first().pointCount)
	}

	/** A tap on the map view (down, up, and no second tap) at a map point. */
	private fun MapView.tap(at: Point) {
		val screen = locationToScreen(at)
		val time = SystemClock.uptimeMillis()
		dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, screen.x.toFloat(), screen.y.toFloat(), 0))
		dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, screen.x.toFloat(), screen.y.toFloat(), 0))
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
	}

	@Test
	fun aTapReachesTheMapViewsEditorAsItsToolAllows() {
		val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
		val mapView = activity.laidOutMapView()
		val taps = mutableListOf<SingleTapConfirmedEvent>()
		activity.lifecycleScope.launch { mapView.onSingleTapConfirmed.collect { taps.add(it) } }
		val editor = GeometryEditor()
		mapView.geometryEditor = editor
		editor.start(GeometryType.Polyline)

		// The default vertex tool adds a vertex where the tap is; the tap goes no further.
		mapView.tap(Point(100.0, 50.0, SpatialReference.webMercator()))
		val vertex = (editor.geometry.value as Polyline).parts.first().getPoint(0)
		assertEquals(listOf(100.0, 50.0), listOf(vertex.x, vertex.y).map { Math.round(it).toDouble() })
		assertEquals(emptyList<SingleTapConfirmedEvent>(), taps)

		// The path planner's configuration (no creation, no selection): the map gets the tap, the path stays.
		(editor.tool as VertexTool).configuration = InteractionConfiguration().apply { allowVertexCreation = false; allowVertexSelection = false }
		mapView.tap(Point(300.0, 50.0, SpatialReference.webMercator()))
		assertEquals(1, (editor.geometry.value as Polyline).parts.first().pointCount)
		assertEquals(300.0, taps.single().mapPoint!!.x, 1.0)
	}
}
