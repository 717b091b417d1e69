package com.sytenix.mapping.featureforms

import com.sytenix.data.ArcGISFeature
import com.sytenix.data.CodedValueDomain
import com.sytenix.data.Domain
import com.sytenix.data.FieldType
import com.sytenix.data.RangeDomain
import com.sytenix.data.ServiceFeatureTable
import com.sytenix.exceptions.ArcGISException
import com.sytenix.internal.jni.CoreErrorType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.engine.Engine
import java.nio.file.Files
import standin.portal.PortalServer

/**
 * A feature form on a feature reads a field value, and a written value reaches the feature when editing finishes;
 * a value outside the field's coded value domain, or not a number for a numeric field, is a validation error, with which
 * editing cannot finish. A field's element is labelled with its alias and edited in a combo box of its coded values, else
 * a text box.
 */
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
		assertEquals(listOf("name", "", "b1"), listOf(name.label, name.description, name.formattedValue))
		assertEquals(listOf("", ""), listOf(form.title.value, form.description))
		// A form made without a definition has an empty one, with the form's title and description.
		assertEquals(listOf("", ""), form.definition.let { listOf(it.title, it.description) })
		assertSame(FieldType.Text, name.fieldType)
		assertTrue(name.input is TextBoxFormInput)
		assertTrue(form.evaluateExpressions().getOrThrow().isEmpty())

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

	@Test
	fun aValueOutsideTheCodedValueDomainOrOfAnotherTypeIsAValidationErrorAndIsNotWritten() = runBlocking {
		// The portal stand-in serves a layer whose status field has a coded value domain.
		val data = Files.createTempDirectory("portal")
		Files.createDirectories(data.resolve("services/assets/FeatureServer"))
		Files.writeString(data.resolve("services/assets/FeatureServer/0.json"), """{"name":"assets","objectIdField":"OBJECTID","fields":[
			{"name":"status","alias":"Status","type":"esriFieldTypeString","domain":{"type":"codedValue","name":"statusDomain",
			"codedValues":[{"name":"Active","code":"A"},{"name":"Retired","code":"R"}]}},
			{"name":"floor","alias":"Floor","type":"esriFieldTypeInteger","domain":{"type":"range","name":"floors","range":[0,10]}}]}""")
		val server = PortalServer.start(data)
		val table = ServiceFeatureTable("${server.url()}/server/rest/services/assets/FeatureServer/0").apply { load().getOrThrow() }
		val feature = table.createFeature(mapOf("status" to "A", "floor" to 2), null) as ArcGISFeature
		val form = FeatureForm(feature)
		val (status, floor) = listOf("status", "floor").map { field -> form.elements.filterIsInstance<FieldFormElement>().single { it.fieldName == field } }
		assertTrue(status.domain is CodedValueDomain)
		assertEquals(listOf("Status", "Active"), listOf(status.label, status.formattedValue))
		assertEquals(listOf("Active", "Retired"), (status.input as ComboBoxFormInput).codedValues.map { it.name })
		assertSame(FieldType.Int32, floor.fieldType)
		// The domain as JSON reads back; JSON without its field type gives that of its codes.
		val domain = Domain.fromJsonOrNull(status.domain!!.toJson())!!
		assertEquals(listOf("statusDomain", FieldType.Text), listOf(domain.name, domain.fieldType))
		assertSame(FieldType.Int32, Domain.fromJsonOrNull("""{"type":"codedValue","name":"floors","codedValues":[{"name":"Ground","code":0}]}""")!!.fieldType)
		// The floor field's range domain is kept, and reads back from its JSON.
		assertEquals(listOf("floors", FieldType.Int32), (Domain.fromJsonOrNull(floor.domain!!.toJson()) as RangeDomain).let { listOf(it.name, it.fieldType) })

		floor.updateValue("three")
		assertEquals(CoreErrorType.FEATUREFORMINCORRECTVALUETYPEERROR.value, (floor.validationErrors.value.single() as ArcGISException).errorCode)
		assertTrue(form.finishEditing().isFailure)
		assertEquals(2, feature.attributes["floor"])
		floor.updateValue(12)
		assertEquals(CoreErrorType.FEATUREFORMEXCEEDSNUMERICMAXIMUMERROR.value, (floor.validationErrors.value.single() as ArcGISException).errorCode)
		floor.updateValue(3)
		assertTrue(floor.validationErrors.value.isEmpty())

		status.updateValue("X")
		val error = status.validationErrors.value.single() as ArcGISException
		assertEquals(CoreErrorType.FEATUREFORMNOTINCODEDVALUEDOMAINERROR.value, error.errorCode)
		assertEquals(listOf(error.errorCode), form.validationErrors.value["status"]!!.map { (it as ArcGISException).errorCode })
		assertEquals(error.errorCode, (form.finishEditing().exceptionOrNull() as ArcGISException).errorCode)
		assertEquals("A", feature.attributes["status"])

		status.updateValue("R")
		assertTrue(status.validationErrors.value.isEmpty())
		assertTrue(form.validationErrors.value.isEmpty())
		form.finishEditing().getOrThrow()
		assertEquals(listOf("R", 3), listOf(feature.attributes["status"], feature.attributes["floor"]))
		server.close()
	}
}
