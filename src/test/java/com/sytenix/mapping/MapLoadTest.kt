package com.sytenix.mapping

import com.sytenix.LoadStatus
import com.sytenix.arcgisservices.ArcGISMapServiceInfo
import com.sytenix.arcgisservices.ArcGISMapServiceSublayerType
import com.sytenix.geometry.GeometryType
import com.sytenix.geometry.LinearUnit
import com.sytenix.geometry.LinearUnitId
import com.sytenix.geometry.SpatialReference
import com.sytenix.mapping.layers.ArcGISMapImageLayer
import com.sytenix.mapping.layers.ArcGISMapImageSublayer
import com.sytenix.mapping.layers.FeatureLayer
import com.sytenix.mapping.layers.GroupLayer
import com.sytenix.mapping.layers.Layer
import com.sytenix.mapping.layers.OpenStreetMapLayer
import com.sytenix.mapping.view.MapView
import com.sytenix.data.ServiceFeatureTable
import com.sytenix.internal.jni.CoreArcGISMapImageLayer
import com.sytenix.portal.Portal
import androidx.activity.ComponentActivity
import app.survey.startPortalStandIn
import java.io.File
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.engine.Engine
import standin.portal.PortalServer

/** A map whose basemap holds a feature layer loads under the engine stand-in, on the portal stand-in's feature service. */
@RunWith(RobolectricTestRunner::class)
class MapLoadTest {
	private lateinit var server: PortalServer
	private val service get() = "${server.url()}/server/rest/services/OfficeIndoors/FeatureServer"

	@Before
	fun reset() {
		Engine.reset()
		server = startPortalStandIn()
	}

	@After
	fun close() = server.close()

	@Test
	fun mapWithBasemapLayerLoadsAndOneOfAnUnknownItemFails() = runBlocking {
		val layer = FeatureLayer.createWithFeatureTable(ServiceFeatureTable("$service/1"))
		val basemap = Basemap(layer)
		val map = ArcGISMap(basemap)

		map.load().getOrThrow()
		layer.load().getOrThrow()

		assertSame(LoadStatus.Loaded, map.loadStatus.value)
		assertSame(LoadStatus.Loaded, layer.loadStatus.value)
		assertSame(basemap, map.basemap.value)
		assertEquals(listOf(layer), map.basemap.value!!.baseLayers)
		assertTrue(ArcGISMap(PortalItem(Portal(server.url()), "00000000000000000000000000000000")).load().isFailure)
		// A floor-aware map's floor manager has the site, facility and level layers that its floor definition names.
		val indoor = ArcGISMap(PortalItem(Portal(server.url()), "11111111111111111111111111111111")).apply { load().getOrThrow() }
		val floors = indoor.floorManager!!.apply { load().getOrThrow() }
		assertEquals(indoor.operationalLayers.take(3), listOf(floors.siteLayer, floors.facilityLayer, floors.levelLayer))
		// A web map that declares its spatial reference is in it.
		val declared = startPortalStandIn { File(it, "items/11111111111111111111111111111111/data").run { writeText(JSONObject(readText()).put("spatialReference", JSONObject("{\"wkid\":4326}")).toString()) } }
		assertEquals(SpatialReference.wgs84(), ArcGISMap(PortalItem(Portal(declared.url()), "11111111111111111111111111111111")).apply { load().getOrThrow() }.spatialReference)
		declared.close()
		// Else its basemap's (its web map's base layer in 3857), else its first operational layer's once loaded (a feature layer's service extent's, 2056).
		lateinit var data: File
		val extents = startPortalStandIn { data = it; for ((layer, wkid) in listOf(0 to 2056, 7 to 3857)) File(it, "services/OfficeIndoors/FeatureServer/$layer.json").run {
			writeText(JSONObject(readText()).put("extent", JSONObject("{\"xmin\":1,\"ymin\":2,\"xmax\":3,\"ymax\":4,\"spatialReference\":{\"wkid\":$wkid}}")).toString()) } }
		val office = ArcGISMap(PortalItem(Portal(extents.url()), "11111111111111111111111111111111"))
		val view = MapView(Robolectric.buildActivity(ComponentActivity::class.java).setup().get()).also { it.map = office }
		// The map's load loads that layer, so the map, the view showing it and a map made in code read it right after their load.
		office.load().getOrThrow()
		assertEquals(listOf(2056, 2056, 2056), listOf(office.spatialReference!!.wkid, view.spatialReference.value!!.wkid, ArcGISMap().apply {
			(operationalLayers as MutableList<Layer>).add(FeatureLayer.createWithFeatureTable(ServiceFeatureTable("${extents.url()}/server/rest/services/OfficeIndoors/FeatureServer/0"))); load().getOrThrow() }.spatialReference!!.wkid))
		File(data, "items/11111111111111111111111111111111/data").run { writeText(JSONObject(readText()).put("baseMap", JSONObject("{\"baseMapLayers\":[{\"url\":\"/server/rest/services/OfficeIndoors/FeatureServer/7\"}]}")).toString()) }
		assertEquals(listOf(2056, 3.0, 3857), listOf(office.spatialReference!!.wkid, office.operationalLayers[0].fullExtent!!.xMax,
			ArcGISMap(PortalItem(Portal(extents.url()), "11111111111111111111111111111111")).apply { load().getOrThrow() }.spatialReference!!.wkid))
		extents.close()
	}

	@Test
	fun layersKeepScaleLimitsAndGroupAndStreetLayersLoadAndCloneAndThoseOnAFailingSourceFail() = runBlocking {
		val layer = FeatureLayer.createWithFeatureTable(ServiceFeatureTable("$service/1"))
		layer.minScale = 5000.0
		layer.maxScale = 100.0
		assertEquals(listOf(5000.0, 100.0), listOf(layer.minScale, layer.maxScale))
		assertEquals(listOf(false, true, false), listOf(10000.0, 1000.0, 50.0).map { layer.isVisibleAtScale(it) })

		val copy = layer.clone()
		assertEquals(5000.0, copy.minScale!!, 0.0)
		assertNotSame(layer, copy)

		val group = GroupLayer().apply { layers.add(layer) }
		val image = ArcGISMapImageLayer("${server.url()}/server/rest/services/OfficeIndoors/MapServer")
		val streets = OpenStreetMapLayer()
		val map = ArcGISMap(Basemap(streets)).apply { (operationalLayers as MutableList<Layer>).addAll(listOf(group, image)) }
		map.load().getOrThrow()
		for (each in listOf(group, streets)) each.load().getOrThrow()
		// A layer whose source fails fails to load: a map image layer on a service that the portal lacks, a feature layer on a missing layer.
		assertTrue(image.load().isFailure)
		assertTrue(FeatureLayer.createWithFeatureTable(ServiceFeatureTable("$service/9")).load().isFailure)
		// A loaded group has its layers loaded.
		assertSame(LoadStatus.Loaded, layer.loadStatus.value)
		assertEquals(listOf(layer), (group.clone() as GroupLayer).layers)
		assertEquals(listOf(group, image), map.operationalLayers)
		// A map image layer on a service that answers takes its name, description, attribution, info and sublayers from the answer.
		// Its sublayers list read before the load holds them after it; a sublayer holds those under it, the info all the layers.
		val quays = ArcGISMapImageLayer("${server.url()}/server/rest/services/Harbour/MapServer")
		val sublayers = quays.mapImageSublayers
		quays.load().getOrThrow()
		assertEquals(listOf("Quays", "Quay walls and moorings", "Harbour GIS", "Quays", "Harbour GIS", listOf("Moorings", "Quay walls")),
			listOf(quays.name, quays.description, quays.attribution, quays.mapServiceInfo!!.mapName, quays.mapServiceInfo!!.attribution, sublayers.map { it.name }))
		assertEquals(listOf(listOf(listOf("Bollards"), emptyList<String>()), listOf("Moorings", "Quay walls", "Bollards")),
			listOf(sublayers.map { it.sublayers.map { under -> under.name } }, quays.mapServiceInfo!!.layerInfos.map { it.name }))
		// Its info reads the capabilities, extent, scales, tiling scheme and units that the answer gives, and as none what it leaves out (time info, tile servers).
		val info = quays.mapServiceInfo!!
		assertEquals(listOf(listOf(true, true, true, false), listOf(1110000.0, 7360000.0, 1120000.0, 7370000.0, 3857), 18055.954822, 9027.977411, true, LinearUnitId.Meters, null, emptyList<String>()),
			listOf(info.capabilities.run { listOf(supportsMap, supportsQuery, supportsData, supportsTilesOnly) }, info.fullExtent!!.run { listOf(xMin, yMin, xMax, yMax, spatialReference!!.wkid) },
				info.minScale, info.maxScale, info.tileInfo != null, (info.unit as LinearUnit).linearUnitId, info.timeInfo, info.tileServers))
		// Made again from its JSON, it reads the same members.
		assertEquals(listOf(info.mapName, info.layerInfos.map { it.name }, info.fullExtent, info.maxScale), ArcGISMapServiceInfo.fromJsonOrNull(info.toJson())!!.run { listOf(mapName, layerInfos.map { it.name }, fullExtent, maxScale) })
		// The layer's full extent and spatial reference, and the Quay walls sublayer's scale limits and info, are those the answer gives;
		// a map with no spatial reference nor basemap is in that of its first operational layer.
		assertEquals(listOf(1110000.0, 3857, 9000.0, null, "Quay walls", 9000.0, 3857), listOf(quays.fullExtent!!.xMin, quays.spatialReference!!.wkid, sublayers[1].minScale,
			sublayers[1].maxScale, sublayers[1].mapServiceSublayerInfo!!.serviceLayerName, sublayers[1].mapServiceSublayerInfo!!.minScale,
			ArcGISMap().apply { (operationalLayers as MutableList<Layer>).add(quays) }.spatialReference!!.wkid))
		// A sublayer's info reads the description, default visibility, parent and sublayers, geometry and layer type that its layer info gives; a scale set on a sublayer reads back.
		assertEquals(listOf(listOf("", true, null, listOf("Bollards"), GeometryType.Unknown, ArcGISMapServiceSublayerType.GroupLayer),
			listOf("Faces of the quays", true, null, emptyList<String>(), GeometryType.Polyline, ArcGISMapServiceSublayerType.FeatureLayer),
			listOf("Mooring posts", false, "Moorings", emptyList<String>(), GeometryType.Point, ArcGISMapServiceSublayerType.FeatureLayer)),
			listOf(sublayers[0], sublayers[1], sublayers[0].sublayers[0]).map { it.mapServiceSublayerInfo!!.run { listOf(description, defaultVisibility, parentLayerInfo?.name, sublayerInfos!!.map { under -> under.name }, geometryType, sublayerType) } })
		sublayers[1].minScale = 20000.0
		sublayers[1].maxScale = 500.0
		assertEquals(listOf(20000.0, 500.0), listOf(sublayers[1].minScale, sublayers[1].maxScale))
		// A sublayer's load and retryLoad return (a nested one's too), and it is then loaded.
		assertEquals(listOf(LoadStatus.NotLoaded, LoadStatus.Loaded, LoadStatus.Loaded, LoadStatus.Loaded), listOf(sublayers[1].loadStatus.value) + listOf(sublayers[1], sublayers[0].sublayers[0]).map { withTimeout(5000) { it.load().getOrThrow() }; it.loadStatus.value } + withTimeout(5000) { sublayers[1].retryLoad().getOrThrow(); sublayers[1].loadStatus.value })
		// A sublayer is visible as its info's default visibility, which is a map image sublayer's; a visibility set reads back.
		val shown = listOf(sublayers[1], sublayers[0].sublayers[0] as ArcGISMapImageSublayer)
		assertEquals(listOf(listOf(true, true, true), listOf(false, false, false)), shown.map { listOf(it.isVisible, it.defaultVisibility, it.mapServiceSublayerInfo!!.defaultVisibility) })
		shown.forEach { it.isVisible = !it.isVisible }
		assertEquals(listOf(false, true), shown.map { it.isVisible })
		// A sublayer starts at opacity 1, no definition expression and labels off; its opacity, name, labels and expression set read back.
		assertEquals(listOf(1f, "", false), sublayers[1].run { listOf(opacity, definitionExpression, labelsEnabled) })
		sublayers[1].apply { opacity = 0.4f; name = "N1"; labelsEnabled = true; definitionExpression = "x > 1" }
		assertEquals(listOf(0.4f, "N1", true, "x > 1"), sublayers[1].run { listOf(opacity, name, labelsEnabled, definitionExpression) })
	}

	@Test
	fun aDisposedMapImageLayerDestroysItsTimeExtentCallback() {
		val core = CoreArcGISMapImageLayer("${server.url()}/server/rest/services/Harbour/MapServer").apply { setFullTimeExtentChangedCallback {} }
		val callback = CoreArcGISMapImageLayer::class.java.getDeclaredField("mFullTimeExtentChangedCallbackHandle").apply { isAccessible = true }.getLong(core)
		core.dispose()
		assertNull(Engine.get<Any>(callback))
	}
}
