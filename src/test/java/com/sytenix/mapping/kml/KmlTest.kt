/*
 * Checks that a KmlDataset loads a KML node tree in two ways: from a tree built in code and passed
 * in, or from a file parsed when a KmlLayer loads. The first test appends nodes through childNodes
 * and reads back the same objects from rootNodes. The second writes a temporary KML file, checks
 * placemark fields, parent links, geometry types and extents, and then loads a missing path, which
 * fails. Engine.reset runs after each test.
 */
package com.sytenix.mapping.kml

import com.sytenix.LoadStatus
import com.sytenix.geometry.Point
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

/** A KML document built in code or read from a file (by the layer showing it) loads as a dataset whose nodes list their children. */
@RunWith(RobolectricTestRunner::class)
class KmlTest {

	@After
	fun reset() = Engine.reset()

	@Test
	fun datasetRootDocumentListsItsFoldersAndPlacemarks() = runBlocking {
		val document = KmlDocument().apply { name = "survey" }
		// childNodes is typed as a read-only List, so nodes are appended through a MutableList
		// cast.
		val folder = KmlFolder().apply { name = "floor 1" }
		(document.childNodes as MutableList<KmlNode>).add(folder)
		(folder.childNodes as MutableList<KmlNode>).addAll(listOf(KmlPlacemark().apply { name = "b1" }, KmlPlacemark().apply { name = "b2" }))

		val dataset = KmlDataset(document)
		dataset.load().getOrThrow()
		val root = dataset.rootNodes.single() as KmlDocument
		// The dataset keeps the very document it was given, not a copy.
		assertSame(document, root)
		val child = root.childNodes.single() as KmlFolder
		assertEquals("floor 1", child.name)
		assertEquals(listOf("b1", "b2"), child.childNodes.map { it.name })
	}

	@Test
	fun aLayerLoadsTheDatasetOfAKmlFileWithDescriptionsGeometriesAndExtents() = runBlocking {
		val file = File.createTempFile("survey", ".kml").apply {
			// The point sits at 8.5,47.3, where the line starts, so the document's extent is the
			// line's bounds: x 8.5 to 8.6, y 47.3 to 47.35.
			writeText("""<kml xmlns="http://www.opengis.net/kml/2.2"><Document><name>survey</name>
				<Placemark><name>b1</name><description>entrance</description><Point><coordinates>8.5,47.3,12</coordinates></Point></Placemark>
				<Placemark><name>path</name><LineString><coordinates>8.5,47.3 8.6,47.35</coordinates></LineString></Placemark>
				<Folder><name>floor 2</name></Folder></Document></kml>""")
		}
		val dataset = KmlDataset(file.path)
		val layer = KmlLayer(dataset)
		// Only the layer is loaded here; the dataset's Loaded status below shows that loading the
		// layer loads its dataset too.
		layer.load().getOrThrow()

		assertSame(dataset, layer.dataset)
		assertSame(LoadStatus.Loaded, dataset.loadStatus.value)
		val document = dataset.rootNodes.single() as KmlDocument
		val (beacon, path) = document.childNodes.filterIsInstance<KmlPlacemark>()
		assertEquals("entrance", beacon.description)
		assertSame(document, beacon.parentNode)
		assertSame(KmlGeometryType.Point, beacon.kmlGeometries.single().type)
		assertEquals(12.0, (beacon.kmlGeometries.single().geometry as Point).z!!, 0.0)
		assertSame(KmlGeometryType.Polyline, path.kmlGeometries.single().type)
		for (extent in listOf(document.extent, layer.fullExtent!!)) {
			assertEquals(listOf(8.5, 47.3, 8.6, 47.35), listOf(extent.xMin, extent.yMin, extent.xMax, extent.yMax))
		}
		// The folder holds no geometry, so its extent is empty.
		assertTrue(document.childNodes.filterIsInstance<KmlFolder>().single().extent.isEmpty)
		// The missing path is reported as a failed Result from load rather than a thrown
		// exception.
		assertTrue(KmlLayer(KmlDataset(File(file.parentFile, "missing.kml").path)).load().isFailure)
	}
}
