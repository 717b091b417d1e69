package com.sytenix.mapping.view

import android.graphics.SurfaceTexture
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import com.sytenix.LoadStatus
import com.sytenix.geometry.Point
import com.sytenix.geometry.SpatialReference
import com.sytenix.mapping.ArcGISScene
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.engine.Engine

/** A SceneView shows a loaded scene in an Activity, from the camera it is given, which moves and turns. */
@RunWith(RobolectricTestRunner::class)
class SceneViewTest {

	@Before
	fun reset() = Engine.reset()

	private fun sceneViewInActivity(): SceneView {
		val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
		val sceneView = SceneView(activity)
		activity.setContentView(sceneView, ViewGroup.LayoutParams(400, 300))
		activity.lifecycle.addObserver(sceneView)
		sceneView.layout(0, 0, 400, 300)
		return sceneView
	}

	@Test
	fun sceneViewShowsASceneInAnActivity() = runBlocking {
		val sceneView = sceneViewInActivity()
		val scene = ArcGISScene()
		sceneView.scene = scene
		scene.load().getOrThrow()

		assertSame(scene, sceneView.scene)
		assertSame(LoadStatus.Loaded, scene.loadStatus.value)
		assertTrue(sceneView.isAttachedToWindow)
	}

	@Test
	fun theCameraMovedToIsTheViewsAndScreenPointsMapToTheGroundItSees() = runBlocking {
		val sceneView = sceneViewInActivity()
		// As Android reports the size of the view's surface.
		sceneView.textureView.surfaceTextureListener!!.onSurfaceTextureSizeChanged(SurfaceTexture(0), 400, 300)
		val wgs84 = SpatialReference.wgs84()
		assertTrue(sceneView.setViewpointCameraAnimated(Camera(47.3, 8.5, 1000.0, 90.0, 0.0, 0.0), 1f).getOrThrow())
		sceneView.fieldOfView = 60.0

		with(sceneView.currentViewpointCamera) {
			assertEquals(1000.0, location.z!!, 0.0)
			assertEquals(90.0, heading, 0.0)
		}
		assertEquals(60.0, sceneView.fieldOfView, 0.0)
		val below = sceneView.locationToScreen(Point(8.5, 47.3, wgs84))!!
		assertEquals(DoubleXY(200.0, 150.0), below.screenPoint)
		assertSame(SceneLocationVisibility.Visible, below.visibility)
		// Heading east, the ground to the east is at the top of the view.
		val ahead = sceneView.screenToLocation(DoubleXY(200.0, 50.0)).getOrThrow()
		assertTrue(ahead.x > 8.5)
		assertEquals(47.3, ahead.y, 1e-9)
		assertEquals(50.0, sceneView.locationToScreen(ahead)!!.screenPoint.y, 1e-6)
		assertSame(SceneLocationVisibility.NotOnScreen, sceneView.locationToScreen(Point(9.5, 47.3, wgs84))!!.visibility)

		// A camera elevated, turned or moved forward along its line of sight (down at pitch 0) is a new camera.
		val camera = sceneView.currentViewpointCamera
		assertEquals(1100.0, camera.elevate(100.0).location.z!!, 1e-9)
		assertEquals(900.0, camera.moveForward(100.0).location.z!!, 1e-9)
		with(camera.rotateTo(90.0, 90.0, 0.0).moveForward(100.0)) {
			assertEquals(listOf(90.0, 90.0), listOf(heading, pitch))
			assertTrue(location.x > 8.5)
			assertEquals(1000.0, location.z!!, 1e-6)
		}
	}
}
