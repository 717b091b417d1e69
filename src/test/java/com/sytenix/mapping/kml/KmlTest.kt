package com.sytenix.mapping.kml

import com.sytenix.mapping.layers.KmlLayer
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.engine.Engine

/** Job 38: a KML document built in code or read from a file loads as a dataset whose nodes list their children. */
@RunWith(RobolectricTestRunner::class)
class KmlTest {

	@After
	fun reset() = Engine.reset()

	@Test
	fun datasetRootDocumentListsItsFoldersAndPlacemarks() = runBlocking {
		val document = KmlDocument().apply { name = "survey" }
		val folder = KmlFolder().apply { name = "floor 1" }
		(document.childNodes as MutableList<KmlNode>).add(folder)
		(folder.childNodes as MutableList<KmlNode>).addAll(listOf(KmlPlacemark().apply { name = "b1" }, KmlPlacemark().apply { name = "b2" }))

		val dataset = KmlDataset(document)
		dataset.load().getOrThrow()
		val root = dataset.rootNodes.single() as KmlDocument
		assertSame(document, root)
		val child = root.childNodes.single() as KmlFolder
		assertEquals("floor 1", child.name)
		assertEquals(listOf("b1", "b2"), child.childNodes.map { it.name })
	}

	@Test
	fun datasetReadsAKmlFileWithDescriptionsGeometriesAndExtentAndALayerShowsIt() = runBlocking {
		val file = File.createTempFile("survey", ".kml").apply {
			writeText("""<kml xmlns="http://www.opengis.net/kml/2.2"><Document><name>survey</name>
				<Placemark><name>b1</name><description>entrance</description><Point><coordinates>8.5,47.3,0</coordinates></Point></Placemark>
				<Placemark><name>path</name><LineString><coordinates>8.5,47.3 8.6,47.35</coordinates></LineString></Placemark></Document></kml>""")
		}
		val dataset = KmlDataset(file.path)
		val layer = KmlLayer(dataset)
		layer.load().getOrThrow()
		dataset.load().getOrThrow()

		assertSame(dataset, layer.dataset)
		val document = dataset.rootNodes.single() as KmlDocument
		val (beacon, path) = document.childNodes.map { it as KmlPlacemark }
		assertEquals("entrance", beacon.description)
		assertSame(KmlGeometryType.Point, beacon.kmlGeometries.single().type)
		assertSame(KmlGeometryType.Polyline, path.kmlGeometries.single().type)
		with(document.extent) {
			assertEquals(listOf(8.5, 47.3, 8.6, 47.35), listOf(xMin, yMin, xMax, yMax))
		}
		assertTrue(KmlDataset(File(file.parentFile, "missing.kml").path).load().isFailure)
	}
}
