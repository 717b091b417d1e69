package com.sytenix.utilitynetworks

import com.sytenix.data.ArcGISFeature
import com.sytenix.data.ServiceFeatureTable
import com.sytenix.exceptions.ArcGISException
import com.sytenix.mapping.ArcGISMap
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

/** Job 37: a utility network's definition is there once the network has loaded, and is kept; a trace runs on parameters built for it. */
@RunWith(RobolectricTestRunner::class)
class UtilityNetworkTest {

	@After
	fun reset() = Engine.reset()

	@Test
	fun definitionAppearsOnLoadAndIsKept() = runBlocking {
		val uri = "http://localhost/arcgis/rest/services/network/FeatureServer"
		val network = UtilityNetwork(uri)
		// Read before loading: no definition yet, and the null is not kept.
		assertNull(network.definition)

		network.load().getOrThrow()
		val definition = network.definition!!
		assertSame(definition, network.definition)
		assertEquals(uri, network.uri)
		assertEquals(emptyList<UtilityDomainNetwork>(), definition.domainNetworks)
		assertNull(definition.getDomainNetwork("ElectricDistribution"))
	}

	@Test
	fun featureTheNetworkCannotPlaceGivesNoElement() = runBlocking {
		val network = UtilityNetwork("http://localhost/arcgis/rest/services/network/FeatureServer")
		network.load().getOrThrow()
		val feature = ServiceFeatureTable("http://localhost/arcgis/rest/services/beacons/FeatureServer/0").createFeature(mapOf("name" to "b1"), null)
		assertNull(network.createElementOrNull(feature as ArcGISFeature))
	}

	@Test
	fun aTraceRunsOnParametersOfItsTypeOnceTheNetworkHasLoaded() = runBlocking {
		val network = UtilityNetwork("http://localhost/arcgis/rest/services/network/FeatureServer")
		val parameters = UtilityTraceParameters(UtilityTraceType.Connected)
		assertTrue(network.trace(parameters).exceptionOrNull() is ArcGISException)

		network.load().getOrThrow()
		assertEquals(emptyList<UtilityElement>(), network.trace(parameters).getOrThrow())
	}

	@Test
	fun aNetworkOfAMapIsNamedAfterItsServiceAndAnswersStateAndNamedTraceConfigurations() = runBlocking {
		val network = UtilityNetwork("http://localhost/arcgis/rest/services/Electric/FeatureServer", ArcGISMap())
		network.load().getOrThrow()

		assertEquals("Electric", network.name)
		network.getState().getOrThrow()
		assertEquals(emptyList<UtilityNamedTraceConfiguration>(), network.queryNamedTraceConfigurations().getOrThrow())
		assertEquals(emptyList<UtilityNamedTraceConfiguration>(),
			network.queryNamedTraceConfigurations(UtilityNamedTraceConfigurationQueryParameters().apply { names.add("Downstream") }).getOrThrow())
	}
}
