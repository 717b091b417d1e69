package com.sytenix.mapping.kml

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.engine.Engine

/** Job 38: a KML document built in code loads as a dataset whose nodes list their children. */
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
}
