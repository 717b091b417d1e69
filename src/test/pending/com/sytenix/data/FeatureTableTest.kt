package com.sytenix.data

import com.sytenix.geometry.Point
import com.sytenix.geometry.SpatialReference
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.engine.Engine

/** Job 34: features added to a service table come back from a query by attribute, after applyEdits too. */
@RunWith(RobolectricTestRunner::class)
class FeatureTableTest {

	@After
	fun reset() = Engine.reset()

	private fun table() = ServiceFeatureTable("http://localhost/arcgis/rest/services/beacons/FeatureServer/0")

	@Test
	fun addedFeaturesAreFoundByAttributeAndAfterApplyEdits() = runBlocking {
		val table = table()
		table.load().getOrThrow()
		val location = Point(7.0, 46.0, SpatialReference.wgs84())
		table.addFeature(table.createFeature(mapOf("name" to "b1", "floor" to 2), location)).getOrThrow()
		table.addFeature(table.createFeature(mapOf("name" to "b2", "floor" to 3), location)).getOrThrow()

		val query = QueryParameters().apply { whereClause = "name = 'b2'" }
		val found = table.queryFeatures(query, QueryFeatureFields.LoadAll).getOrThrow().toList()
		assertEquals(listOf("b2"), found.map { it.attributes["name"] })
		assertEquals(7.0, (found.single().geometry as Point).x, 0.0)

		// The beacon job saves, applies the edits and finds its feature again by the new object id.
		val edits = table.applyEdits().getOrThrow()
		assertEquals(listOf(1L, 2L), edits.map { it.objectId })
		val saved = QueryParameters().apply { whereClause = "OBJECTID = 3 or OBJECTID = ${edits.last().objectId}" }
		assertEquals(listOf("b2"), table.queryFeatures(saved, QueryFeatureFields.LoadAll).getOrThrow().map { it.attributes["name"] })
		assertEquals(2, table.queryFeatures(QueryParameters().apply { whereClause = "1 = 1" }, QueryFeatureFields.LoadAll).getOrThrow().count())
	}

	@Test
	fun queryOnAnAbsentFieldFailsWithoutThrowing() = runBlocking {
		val table = table()
		table.addFeature(table.createFeature(mapOf("name" to "b1"), null)).getOrThrow()

		val result = table.queryFeatures(QueryParameters().apply { whereClause = "colour = 'red'" }, QueryFeatureFields.LoadAll)
		assertTrue(result.isFailure)
	}
}
