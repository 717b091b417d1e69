package com.sytenix.mapping

import com.sytenix.LoadStatus
import com.sytenix.mapping.layers.FeatureLayer
import com.sytenix.data.ServiceFeatureTable
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.engine.Engine

/** Job 33: a map whose basemap holds a feature layer loads under the engine stand-in. */
@RunWith(RobolectricTestRunner::class)
class MapLoadTest {

	@Before
	fun reset() = Engine.reset()

	@Test
	fun mapWithBasemapLayerLoads() = runBlocking {
		val layer = FeatureLayer.createWithFeatureTable(ServiceFeatureTable("http://localhost/arcgis/rest/services/floors/FeatureServer/1"))
		val basemap = Basemap(layer)
		val map = ArcGISMap(basemap)

		map.load().getOrThrow()
		layer.load().getOrThrow()

		assertSame(LoadStatus.Loaded, map.loadStatus.value)
		assertSame(LoadStatus.Loaded, layer.loadStatus.value)
		assertSame(basemap, map.basemap.value)
		assertEquals(listOf(layer), map.basemap.value!!.baseLayers)
	}
}
