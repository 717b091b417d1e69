package com.sytenix.mapping.featureforms

import com.sytenix.data.ArcGISFeature
import com.sytenix.data.ServiceFeatureTable
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.engine.Engine

/** Job 39: a feature form on a feature reads a field value, and a written value reaches the feature when editing finishes. */
@RunWith(RobolectricTestRunner::class)
class FeatureFormTest {

	@After
	fun reset() = Engine.reset()

	@Test
	fun formReadsAndWritesAFieldValue() = runBlocking {
		val table = ServiceFeatureTable("http://localhost/arcgis/rest/services/beacons/FeatureServer/0")
		val feature = table.createFeature(mapOf("name" to "b1"), null) as ArcGISFeature
		val form = FeatureForm(feature)
		val name = form.elements.filterIsInstance<FieldFormElement>().single { it.fieldName == "name" }
		assertEquals("b1", name.value.value)

		name.updateValue("b2")
		assertEquals("b2", name.value.value)
		assertEquals("b1", feature.attributes["name"])
		form.finishEditing().getOrThrow()
		assertEquals("b2", feature.attributes["name"])
	}

	@Test
	fun discardedEditsGoBackAndAClearedValueIsWrittenAsNull() = runBlocking {
		val table = ServiceFeatureTable("http://localhost/arcgis/rest/services/beacons/FeatureServer/0")
		val feature = table.createFeature(mapOf("name" to "b1"), null) as ArcGISFeature
		val form = FeatureForm(feature)
		val name = form.elements.filterIsInstance<FieldFormElement>().single()

		name.updateValue("b2")
		form.discardEdits()
		assertEquals("b1", name.value.value)

		name.updateValue(null)
		assertNull(name.value.value)
		form.finishEditing().getOrThrow()
		assertNull(feature.attributes["name"])
	}
}
