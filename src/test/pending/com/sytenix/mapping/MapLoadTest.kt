package com.sytenix.mapping

import com.sytenix.LoadStatus
import com.sytenix.mapping.layers.FeatureLayer
import com.sytenix.data.ServiceFeatureTable
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.engine.Engine

/** Job 33: a map with a basemap and an operational feature layer loads under the engine stand-in. */
@RunWith(RobolectricTestRunner::class)
class MapLoadTest {

	@After
	fun reset() = Engine.reset()

	@Test
	fun mapWithBasemapAndLayerLoads() = runBlocking {
		val map = ArcGISMap(BasemapStyle.ArcGISImagery)
		val layer = FeatureLayer.createWithFeatureTable(ServiceFeatureTable("http://localhost/arcgis/rest/services/floors/FeatureServer/1"))
		map.operationalLayers.add(layer)

		map.load().getOrThrow()
		layer.load().getOrThrow()

		assertSame(LoadStatus.Loaded, map.loadStatus.value)
		assertSame(LoadStatus.Loaded, layer.loadStatus.value)
		assertEquals(listOf(layer), map.operationalLayers)
	}
}
