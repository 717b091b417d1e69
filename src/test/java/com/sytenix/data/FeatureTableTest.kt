package com.sytenix.data

import com.sytenix.Guid
import com.sytenix.geometry.Point
import com.sytenix.geometry.SpatialReference
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.engine.Engine
import standin.engine.ShadowCoreServiceFeatureTable

/** Job 34: features added to a service table come back from a query by attribute, after applyEdits too. */
@RunWith(RobolectricTestRunner::class)
class FeatureTableTest {
	private val uri = "http://localhost/arcgis/rest/services/beacons/FeatureServer/0"

	@Before
	fun reset() {
		Engine.reset()
		ShadowCoreServiceFeatureTable.serve(uri, "Beacons", "OBJECTID:ObjectID:OID", "GlobalID:GlobalID:GLOBALID", "name:Beacon Name:TEXT", "floor:Floor:INT32")
	}

	@Test
	fun addedFeaturesAreFoundByAttributeAndAfterApplyEdits() = runBlocking {
		val table = ServiceFeatureTable(uri)
		table.load().getOrThrow()
		assertEquals("Beacons", table.tableName)
		val name = table.fields.first { it.alias == "Beacon Name" }.name
		val location = Point(7.0, 46.0, SpatialReference.wgs84())
		table.addFeature(table.createFeature(mapOf(name to "b1", "floor" to 2), location)).getOrThrow()
		val b2 = table.createFeature(mapOf(name to "b2"), location) as ArcGISFeature
		b2.attributes["floor"] = 3
		table.addFeature(b2).getOrThrow()
		assertTrue(b2.attributes[table.globalIdField] is Guid)
		assertEquals(3L, b2.addAttachment("rec.pb", "application/octet-stream", ByteArray(3)).getOrThrow().size)

		val query = QueryParameters().apply { whereClause = "floor = 3" }
		val result = table.queryFeatures(query, QueryFeatureFields.LoadAll).getOrThrow()
		assertEquals(listOf("ObjectID", "GlobalID", "Beacon Name", "Floor"), result.fields.map { it.alias })
		val found = result.toList()
		assertEquals(listOf("b2"), found.map { it.attributes["name"] })
		assertEquals(7.0, (found.single().geometry as Point).x, 0.0)
		assertEquals(1L, table.queryFeatureCount(QueryParameters().apply { whereClause = "GlobalID = '${b2.attributes["GlobalID"]}'" }).getOrThrow())

		// The beacon job saves, applies the edits and finds its feature again by the new object id.
		val edits = table.applyEdits().getOrThrow()
		assertEquals(listOf(1L, 2L), edits.map { it.objectId })
		assertEquals(listOf(null), edits.last().attachmentResults.map { it.error })
		assertEquals(2L, b2.attributes["OBJECTID"])
		val saved = QueryParameters().apply { whereClause = "OBJECTID = 3 or OBJECTID = ${edits.last().objectId}" }
		assertEquals(listOf("b2"), table.queryFeatures(saved, QueryFeatureFields.LoadAll).getOrThrow().map { it.attributes["name"] })
		assertEquals(2L, table.queryFeatureCount(QueryParameters().apply { whereClause = "1 = 1" }).getOrThrow())
	}

	@Test
	fun aServiceGeodatabaseGivesTheSameTableForALayerEachTime() = runBlocking {
		val geodatabase = ServiceGeodatabase(uri.substringBeforeLast("/"))
		geodatabase.load().getOrThrow()
		val table = geodatabase.getTable(0)!!
		table.load().getOrThrow()
		table.addFeature(table.createFeature(mapOf("name" to "b1", "floor" to 2), null)).getOrThrow()

		assertEquals("Beacons", geodatabase.getTable(0)!!.displayName)
		assertEquals(1L, geodatabase.getTable(0)!!.queryFeatureCount(QueryParameters().apply { whereClause = "floor = 2" }).getOrThrow())
	}

	@Test
	fun queryOnAnAbsentFieldFailsWithoutThrowing() = runBlocking {
		val table = ServiceFeatureTable(uri)
		table.addFeature(table.createFeature(mapOf("name" to "b1"), null)).getOrThrow()

		val result = table.queryFeatures(QueryParameters().apply { whereClause = "colour = 'red'" }, QueryFeatureFields.LoadAll)
		assertTrue(result.isFailure)
		assertTrue(table.queryFeatureCount(QueryParameters().apply { whereClause = "colour = 'red'" }).isFailure)
	}
}
