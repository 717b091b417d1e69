package com.sytenix.mapping.view

import android.view.ViewGroup
import androidx.activity.ComponentActivity
import com.sytenix.LoadStatus
import com.sytenix.mapping.ArcGISScene
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.engine.Engine

/** Job 43: a SceneView shows a loaded scene in an Activity. */
@RunWith(RobolectricTestRunner::class)
class SceneViewTest {

	@Before
	fun reset() = Engine.reset()

	@Test
	fun sceneViewShowsASceneInAnActivity() = runBlocking {
		val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
		val sceneView = SceneView(activity)
		activity.setContentView(sceneView, ViewGroup.LayoutParams(400, 300))
		activity.lifecycle.addObserver(sceneView)
		sceneView.layout(0, 0, 400, 300)
		val scene = ArcGISScene()
		sceneView.scene = scene
		scene.load().getOrThrow()

		assertSame(scene, sceneView.scene)
		assertSame(LoadStatus.Loaded, scene.loadStatus.value)
		assertTrue(sceneView.isAttachedToWindow)
	}
}
