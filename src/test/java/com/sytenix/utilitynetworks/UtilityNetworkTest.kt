package com.sytenix.utilitynetworks

import com.sytenix.data.ArcGISFeature
import com.sytenix.data.ServiceFeatureTable
import com.sytenix.exceptions.ArcGISException
import com.sytenix.exceptions.ServiceException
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
import app.survey.startPortalStandIn

/**
 * A utility network reads its service (the portal stand-in's) as it loads: its definition, with the service's domain networks,
 * is there once the network has loaded, and is kept; a trace runs on parameters built for it.
 */
@RunWith(RobolectricTestRunner::class)
class UtilityNetworkTest {
	private val server = startPortalStandIn()
	private val electric = "${server.url()}/server/rest/services/Electric/FeatureServer"

	@After
	fun reset() {
		server.close()
		Engine.reset()
	}

	@Test
	fun definitionAppearsOnLoadWithTheServicesDomainNetworksAndIsKeptAndAMissingServiceFails() = runBlocking {
		val network = UtilityNetwork(electric)
		// Read before loading: no definition yet, and the null is not kept.
		assertNull(network.definition)

		network.load().getOrThrow()
		val definition = network.definition!!
		assertSame(definition, network.definition)
		assertEquals(electric, network.uri)
		assertEquals(listOf("Structure", "ElectricDistribution"), definition.domainNetworks.map { it.name })
		with(definition.getDomainNetwork("ElectricDistribution")!!) {
			assertEquals(listOf<Any>("Electric Distribution", 2, false), listOf(alias, domainNetworkId, isStructureNetwork))
		}
		assertNull(definition.getDomainNetwork("Gas"))

		// A network whose service is missing fails to load with the service's error, and has no definition.
		val missing = UtilityNetwork("${server.url()}/server/rest/services/Water/FeatureServer")
		assertEquals("Invalid URL", (missing.load().exceptionOrNull() as ServiceException).message)
		assertNull(missing.definition)
	}

	@Test
	fun featureTheNetworkCannotPlaceGivesNoElement() = runBlocking {
		val network = UtilityNetwork(electric)
		network.load().getOrThrow()
		val feature = ServiceFeatureTable("http://localhost/arcgis/rest/services/beacons/FeatureServer/0").createFeature(mapOf("name" to "b1"), null)
		assertNull(network.createElementOrNull(feature as ArcGISFeature))
	}

	@Test
	fun aTraceRunsOnParametersOfItsTypeOnceTheNetworkHasLoaded() = runBlocking {
		val network = UtilityNetwork(electric)
		val parameters = UtilityTraceParameters(UtilityTraceType.Connected)
		assertTrue(network.trace(parameters).exceptionOrNull() is ArcGISException)

		network.load().getOrThrow()
		assertEquals(emptyList<UtilityElement>(), network.trace(parameters).getOrThrow())
	}

	@Test
	fun aNetworkOfAMapIsNamedAfterItsServiceAndAnswersStateAndNamedTraceConfigurations() = runBlocking {
		val network = UtilityNetwork(electric, ArcGISMap())
		network.load().getOrThrow()

		assertEquals("Electric", network.name)
		network.getState().getOrThrow()
		assertEquals(emptyList<UtilityNamedTraceConfiguration>(), network.queryNamedTraceConfigurations().getOrThrow())
		assertEquals(emptyList<UtilityNamedTraceConfiguration>(),
			network.queryNamedTraceConfigurations(UtilityNamedTraceConfigurationQueryParameters().apply { names.add("Downstream") }).getOrThrow())
	}
}
