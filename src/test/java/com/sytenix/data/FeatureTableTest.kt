/*
 * Tests feature tables and geodatabases against a PortalServer that start launches for each test
 * after Engine.reset, and close shuts down afterwards. Tables are opened by URL as layers of the
 * feature service under service. Layer 3 holds units with attachments; layer 4 holds features with
 * length_m and LEVEL_ID and no attachments. Edits stay local, counted by the table, until
 * applyEdits sends them, after which a new table on the same URL reads what the service saved.
 * Where clauses, definition expressions and failures on an absent field are checked through
 * queryFeatures and queryFeatureCount.
 */
package com.sytenix.data

import com.sytenix.Guid
import com.sytenix.geometry.Point
import com.sytenix.geometry.SpatialReference
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.engine.Engine
import app.survey.startPortalStandIn
import standin.portal.PortalServer

/**
 * A service table on a layer of the portal stand-in's feature service (sample data): features added come back from
 * a query by attribute, and applying the edits saves them there with their attachments; numeric where clauses.
 */
@RunWith(RobolectricTestRunner::class)
class FeatureTableTest {
	private lateinit var server: PortalServer
	/**
	 * Recomputed from the running server's url on each read, so it is usable only after start.
	 */
	private val service get() = "${server.url()}/server/rest/services/OfficeIndoors/FeatureServer"

	@Before
	fun start() {
		Engine.reset()
		server = startPortalStandIn()
	}

	@After
	fun close() = server.close()

	@Test
	fun addedFeaturesAreFoundByAttributeAndAreSavedToTheService() = runBlocking {
		val table = ServiceFeatureTable("$service/3")
		table.load().getOrThrow()
		assertEquals("Units", table.tableName)
		// The field is looked up by its alias; its name, NAME, is what attributes are keyed by.
		val name = table.fields.first { it.alias == "Name" }.name
		val kitchen = table.createFeature(mapOf(name to "Kitchen", "LEVEL_ID" to "L1"), Point(60.0, 60.0, SpatialReference.webMercator())) as ArcGISFeature
		table.addFeature(kitchen).getOrThrow()
		// addFeature gives the new feature a Guid in the table's global id field.
		assertTrue(kitchen.attributes[table.globalIdField] is Guid)
		assertTrue(kitchen.canEditAttachments)
		// The attachment's size is the 3 bytes given.
		assertEquals(3L, kitchen.addAttachment("plan.pdf", "application/pdf", ByteArray(3)).getOrThrow().size)

		val result = table.queryFeatures(QueryParameters().apply { whereClause = "LEVEL_ID = 'L1'" }, QueryFeatureFields.LoadAll).getOrThrow()
		assertEquals(listOf("OBJECTID", "GlobalID", "Name", "Level ID"), result.fields.map { it.alias })
		// The existing Meeting room and the new Kitchen both have L1, in that order.
		assertEquals(listOf("Meeting room", "Kitchen"), result.map { it.attributes["NAME"] })
		assertEquals(1L, table.queryFeatureCount(QueryParameters().apply { whereClause = "GlobalID = '${kitchen.attributes["GlobalID"]}'" }).getOrThrow())
		// At this point the added feature is still only a local edit.
		assertEquals(1L, table.getAddedFeaturesCount().getOrThrow())

		val edits = table.applyEdits().getOrThrow()
		// The service assigns object id 3 to the applied feature, and its attachment is saved
		// without error.
		assertEquals(listOf(3L), edits.map { it.objectId })
		assertEquals(listOf(null), edits.single().attachmentResults.map { it.error })
		assertFalse(table.hasLocalEdits())
		// A new table on the layer reads the saved feature and its attachment from the service.
		val saved = ServiceFeatureTable("$service/3").queryFeatures(QueryParameters().apply { whereClause = "OBJECTID = 3" }, QueryFeatureFields.LoadAll)
			.getOrThrow().single() as ArcGISFeature
		assertEquals("Kitchen", saved.attributes["NAME"])
		assertEquals(60.0, (saved.geometry as Point).x, 0.0)
		assertEquals(listOf("plan.pdf"), saved.fetchAttachments().getOrThrow().map { it.name })
	}

	/** Numeric comparisons, and and or, a definition expression; updates and deletes are counted as local edits until applied. */
	@Test
	fun numericWhereClausesAndLocalEditCounts() = runBlocking {
		val pathways = ServiceFeatureTable("$service/4")
		suspend fun names(where: String) = pathways.queryFeatures(QueryParameters().apply { whereClause = where }, QueryFeatureFields.LoadAll)
			.getOrThrow().map { it.attributes["LEVEL_ID"] }
		// Numbers compare as numbers: 160 matches exactly, and only the L1 row is above 100.
		assertEquals(listOf("L1"), names("length_m = 160"))
		assertEquals(listOf("L1"), names("length_m > 100"))
		assertEquals(listOf("L0", "L1"), names("length_m >= 80 and OBJECTID < 3 or LEVEL_ID = 'L9'"))
		// A definition expression limits what the table's queries see.
		val ground = ServiceFeatureTable("$service/4").apply { definitionExpression = "LEVEL_ID = 'L0'" }
		// The definition expression leaves only the L0 row, so length_m > 0 finds just its length,
		// 80.
		assertEquals(listOf(80.0), ground.queryFeatures(QueryParameters().apply { whereClause = "length_m > 0" }, QueryFeatureFields.LoadAll)
			.getOrThrow().map { it.attributes["length_m"] })

		val first = pathways.queryFeatures(QueryParameters().apply { whereClause = "OBJECTID = 1" }, QueryFeatureFields.LoadAll).getOrThrow().single()
		// A layer without attachments.
		assertFalse((first as ArcGISFeature).canEditAttachments)
		first.attributes["length_m"] = 240.0
		pathways.updateFeature(first).getOrThrow()
		pathways.deleteFeature(pathways.queryFeatures(QueryParameters().apply { whereClause = "OBJECTID = 2" }, QueryFeatureFields.LoadAll).getOrThrow().single()).getOrThrow()
		// One update and one delete make two local edits before anything is applied.
		assertEquals(listOf(1L, 1L, 2L), listOf(pathways.getUpdatedFeaturesCount().getOrThrow(), pathways.getDeletedFeaturesCount().getOrThrow(),
			pathways.getLocalEditsCount().getOrThrow()))
		// Each edited feature has its edit result.
		assertEquals(listOf(1L, 2L), pathways.applyEdits().getOrThrow().map { it.objectId })
		val reread = ServiceFeatureTable("$service/4").queryFeatures(QueryParameters().apply { whereClause = "1=1" }, QueryFeatureFields.LoadAll).getOrThrow()
		// Reading everything back finds the deleted row gone and the updated one at 240.
		assertEquals(listOf(240.0), reread.map { it.attributes["length_m"] })
	}

	@Test
	fun aServiceGeodatabaseGivesTheSameTableForALayerEachTime() = runBlocking {
		val geodatabase = ServiceGeodatabase(service)
		geodatabase.load().getOrThrow()
		val table = geodatabase.getTable(3)!!
		table.load().getOrThrow()
		table.addFeature(table.createFeature(mapOf("NAME" to "Kitchen", "LEVEL_ID" to "L0"), null)).getOrThrow()

		assertEquals("Units", geodatabase.getTable(3)!!.displayName)
		// Both calls go through getTable(3) again, and the test expects them to see the table
		// loaded and edited above.
		assertEquals(2L, geodatabase.getTable(3)!!.queryFeatureCount(QueryParameters().apply { whereClause = "LEVEL_ID = 'L0'" }).getOrThrow())
	}

	/** A mobile geodatabase made at a path loads there again; a second one at that path, or one at no file, fails. */
	@Test
	fun aMobileGeodatabaseIsCreatedAndOpenedAtItsPath() = runBlocking {
		val path = File(Files.createTempDirectory("gdb").toFile(), "survey.geodatabase").path
		assertEquals(path, Geodatabase.create(path).getOrThrow().path)
		// A second create at an existing path fails.
		assertTrue(Geodatabase.create(path).isFailure)
		Geodatabase(path).load().getOrThrow()
		// Loading at a path with no file fails.
		assertTrue(Geodatabase("$path.missing").load().isFailure)
	}

	@Test
	fun queryOnAnAbsentFieldFailsWithoutThrowing() = runBlocking {
		val table = ServiceFeatureTable("$service/3")

		val result = table.queryFeatures(QueryParameters().apply { whereClause = "colour = 'red'" }, QueryFeatureFields.LoadAll)
		// A where clause naming an absent field gives a failed result rather than an exception,
		// for both the query and the count.
		assertTrue(result.isFailure)
		assertTrue(table.queryFeatureCount(QueryParameters().apply { whereClause = "colour = 'red'" }).isFailure)
	}
}
