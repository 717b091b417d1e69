/*
 * Exercises one engine-backed feature per test, with Engine reset before each. The features are
 * floor managers, fence geotriggers and their monitor, rasters and nautical chart cells from
 * temporary files, Arcade evaluation, distance measurement, label JSON, route tracking and line of
 * sight. Most tests set properties and read them back, or load an object and check its LoadStatus.
 * Load failures are checked through the message of the exception in the returned Result. The route
 * test is the only one in the file that sets the Android context and uses a portal server, and it
 * closes that server once the route task has loaded.
 */
package com.sytenix.mapping

import androidx.test.core.app.ApplicationProvider
import com.sytenix.ArcGISEnvironment
import com.sytenix.LoadStatus
import com.sytenix.analysis.LineOfSightTargetVisibility
import com.sytenix.analysis.LocationDistanceMeasurement
import com.sytenix.analysis.LocationLineOfSight
import com.sytenix.arcade.ArcadeEvaluator
import com.sytenix.arcade.ArcadeExpression
import com.sytenix.arcade.ArcadeProfile
import com.sytenix.data.ServiceFeatureTable
import com.sytenix.geometry.Point
import com.sytenix.geometry.SpatialReference
import com.sytenix.exceptions.ArcGISException
import com.sytenix.geotriggers.FenceGeotrigger
import com.sytenix.hydrography.EncCell
import com.sytenix.geotriggers.FenceRuleType
import com.sytenix.geotriggers.GeotriggerMonitor
import com.sytenix.geotriggers.GraphicsOverlayFenceParameters
import com.sytenix.geotriggers.LocationGeotriggerFeed
import com.sytenix.mapping.floor.FacilityLayerDefinition
import com.sytenix.mapping.floor.GeoModelFloorDefinition
import com.sytenix.mapping.floor.LevelLayerDefinition
import com.sytenix.location.Location
import com.sytenix.mapping.labeling.ArcadeLabelExpression
import com.sytenix.mapping.labeling.LabelAngle
import com.sytenix.mapping.labeling.LabelAngleRotationType
import com.sytenix.mapping.layers.EncLayer
import com.sytenix.mapping.layers.FeatureLayer
import com.sytenix.navigation.ReroutingParameters
import com.sytenix.navigation.RouteTracker
import com.sytenix.tasks.networkanalysis.RouteTask
import com.sytenix.mapping.view.GraphicsOverlay
import com.sytenix.location.SystemLocationDataSource
import com.sytenix.raster.Raster
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.engine.Engine
import app.survey.startPortalStandIn

/**
 * Floors, geotriggers with Arcade messages, Arcade evaluation, labeling, route tracking, distance measurement and line of
 * sight, rasters and nautical charts, joined to the engine stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class GeoDataAreasTest {

	@Before
	fun reset() = Engine.reset()

	@Test
	fun floorAwareMapGivesAFloorManager() = runBlocking {
		val map = ArcGISMap(BasemapStyle.ArcGISImagery)
		// A map without a floor definition is not floor-aware (the app's MAP_IS_NOT_FLOOR_AWARE).
		assertNull(map.floorManager)

		// Setting a floor definition before load is what gives the map a floor manager; the third
		// definition is null.
		map.floorDefinition = GeoModelFloorDefinition(
			FacilityLayerDefinition("facilities", "FACILITY_ID", "NAME", "SITE_ID"),
			LevelLayerDefinition("levels", "LEVEL_ID", "LEVEL_NUMBER", "NAME_SHORT", "NAME", "VERTICAL_ORDER", "FACILITY_ID"),
			null
		)
		map.load().getOrThrow()
		val floorManager = map.floorManager!!
		// retryLoad is used here instead of load, and it still has to leave the manager Loaded.
		floorManager.retryLoad().getOrThrow()

		assertSame(LoadStatus.Loaded, floorManager.loadStatus.value)
		// The map returns the same manager instance on each read, not a new one.
		assertSame(floorManager, map.floorManager)
		// No facilities are read, so the list is empty.
		assertEquals(emptyList<Any>(), floorManager.facilities)
		assertEquals("LEVEL_ID", map.floorDefinition!!.levelLayerDefinition.levelIdField)
	}

	@Test
	fun fenceGeotriggerOnALocationFeedKeepsItsRuleAndMessage() {
		val zones = GraphicsOverlay()
		val feed = LocationGeotriggerFeed()
		val message = ArcadeExpression("'Entered ' + \$fenceFeature.name")
		val geotrigger = FenceGeotrigger(feed, FenceRuleType.Enter, GraphicsOverlayFenceParameters(zones, 2.0), message, "zones")

		// The rule type can still be changed after construction.
		geotrigger.ruleType = FenceRuleType.EnterOrExit
		assertSame(FenceRuleType.EnterOrExit, geotrigger.ruleType)
		assertEquals("zones", geotrigger.name)
		assertSame(feed, geotrigger.feed)
		assertSame(zones, (geotrigger.fenceParameters as GraphicsOverlayFenceParameters).graphicsOverlay)
		// Each backslash-dollar escapes Kotlin's string template, so the Arcade text keeps its
		// literal dollar sign.
		assertEquals("'Entered ' + \$fenceFeature.name", geotrigger.messageExpression!!.expression)

		feed.filter = ArcadeExpression("\$feedfeature.horizontalAccuracy < 10")
		assertEquals("\$feedfeature.horizontalAccuracy < 10", feed.filter!!.expression)
	}

	@Test
	fun geotriggerMonitorStartsOnceItsFeedHasALocationDataSource() = runBlocking {
		val feed = LocationGeotriggerFeed()
		val monitor = GeotriggerMonitor(FenceGeotrigger(feed, FenceRuleType.Enter, GraphicsOverlayFenceParameters(GraphicsOverlay(), 0.0)))
		// start returns an ArcGISException while the feed has no location data source.
		assertTrue(monitor.start().exceptionOrNull() is ArcGISException)

		feed.locationDataSource = SystemLocationDataSource()
		// Once a source is assigned to the feed, start succeeds.
		monitor.start().getOrThrow()
	}

	@Test
	fun rasterAndChartFilesLoadAndARasterOfAMissingFileFails() = runBlocking {
		// createTempFile gives a real, empty file at a path that exists, and that is enough for
		// the raster to load.
		val file = java.io.File.createTempFile("floor1", ".tif")
		val raster = Raster.createWithPath(file.path)
		raster.load().getOrThrow()
		assertSame(LoadStatus.Loaded, raster.loadStatus.value)
		assertEquals(file.path, raster.path)
		file.delete()
		val missing = Raster.createWithPath(file.path)
		// Once the file is deleted, a raster on the same path fails with the message File not
		// found.
		assertEquals("File not found.", missing.load().exceptionOrNull()?.message)
		assertTrue(missing.loadStatus.value is LoadStatus.FailedToLoad)

		val cell = java.io.File.createTempFile("US5CA12M", ".000")
		val chart = EncLayer(EncCell(cell.path))
		chart.load().getOrThrow()
		assertSame(LoadStatus.Loaded, chart.loadStatus.value)
		// A copy made by the engine finds its cell through the engine.
		assertEquals(cell.path, chart.cloneEncLayer().cell.path)
		cell.delete()
		// The chart fails with the same message once its cell file is deleted.
		assertEquals("File not found.", EncLayer(EncCell(cell.path)).load().exceptionOrNull()?.message)
	}

	@Test
	fun arcadeEvaluatesWithItsProfileVariablesAndADistanceMeasurementReportsAMovedEnd() = runBlocking {
		// The expression reads two fields of $feature, yet only $feature itself is listed as a
		// profile variable.
		val evaluator = ArcadeEvaluator(ArcadeExpression("\$feature.speed * 3.6 + \$feature.offset"), ArcadeProfile.Labeling)
		evaluator.load().getOrThrow()
		assertEquals(listOf("\$feature"), evaluator.profileVariablesUsed)
		// A plain number is passed for $feature, and only success is checked, not the result.
		evaluator.evaluate(mapOf("\$feature" to 12.5)).getOrThrow()

		val wgs84 = SpatialReference.wgs84()
		// The two points differ only in z.
		val measurement = LocationDistanceMeasurement(Point(8.5, 47.3, 0.0, wgs84), Point(8.5, 47.3, 10.0, wgs84))
		assertNotNull(measurement.directDistance)
		// The collector is subscribed undispatched, before the end location changes, so the change
		// event cannot be missed.
		val changed = async(start = CoroutineStart.UNDISPATCHED) { measurement.measurementChanged.first() }
		measurement.endLocation = Point(8.6, 47.3, 10.0, wgs84)
		// Moving the end location emits a changed measurement that has a horizontal distance.
		assertNotNull(withTimeout(5000) { changed.await() }.horizontalDistance)
	}

	@Test
	fun labelsOfArcadeExpressionsAreCopiedAndWrittenAsJson() {
		val angle = LabelAngle(ArcadeExpression("\$feature.heading"), LabelAngleRotationType.Geographic)
		// The angle survives a round trip through JSON with both its expression and its rotation
		// type.
		val read = LabelAngle.fromJsonOrNull(angle.toJson())!!
		assertEquals("\$feature.heading", read.angleExpression.expression)
		assertSame(LabelAngleRotationType.Geographic, read.rotationType)
		assertEquals("Name", ArcadeExpression.fromJsonOrNull(ArcadeExpression("\$feature.name", "Name").toJson())!!.title)
		val label = ArcadeLabelExpression("\$feature.name")
		// clone returns a distinct object.
		assertNotSame(label, label.clone())
		assertTrue(GraphicsOverlay().labelDefinitions.isEmpty())
		// A new overlay and a new, unloaded feature layer both start with no label definitions.
		assertTrue(FeatureLayer.createWithFeatureTable(ServiceFeatureTable("http://localhost/arcgis/rest/services/beacons/FeatureServer/0")).labelDefinitions.isEmpty())
	}

	@Test
	fun aRouteTrackerTracksLocationsAndReroutesAndALineOfSightsTargetVisibilityIsUnknown() = runBlocking {
		ArcGISEnvironment.applicationContext = ApplicationProvider.getApplicationContext()
		val server = startPortalStandIn()
		val task = RouteTask("${server.url()}/server/rest/services/city/NAServer/Route")
		task.load().getOrThrow()
		// The server is closed right after the task loads, and the default parameters, solve and
		// rerouting below are expected to succeed without it.
		server.close()
		val parameters = task.createDefaultParameters().getOrThrow()
		val tracker = RouteTracker(task.solveRoute(parameters).getOrThrow(), 0, false)
		val wgs84 = SpatialReference.wgs84()
		tracker.trackLocation(Location.create(Point(8.5, 47.3, wgs84), 5.0, 5.0, 1.2, 90.0)).getOrThrow()
		tracker.enableRerouting(ReroutingParameters(task, parameters)).getOrThrow()
		assertTrue(tracker.isReroutingEnabled)
		tracker.disableRerouting()
		// Disabling rerouting clears the flag that enabling set.
		assertTrue(!tracker.isReroutingEnabled)

		val sight = LocationLineOfSight(Point(8.5, 47.3, 10.0, wgs84), Point(8.6, 47.3, 0.0, wgs84))
		// A newly made line of sight reports Unknown visibility.
		assertSame(LineOfSightTargetVisibility.Unknown, sight.targetVisibility.value)
	}
}
