package com.sytenix.tasks

import androidx.test.core.app.ApplicationProvider
import com.sytenix.ArcGISEnvironment
import com.sytenix.geometry.Envelope
import com.sytenix.geometry.Point
import com.sytenix.geometry.SpatialReference
import com.sytenix.mapping.ArcGISMap
import com.sytenix.tasks.exportvectortiles.ExportVectorTilesTask
import com.sytenix.tasks.geocode.LocatorTask
import com.sytenix.tasks.geodatabase.GeodatabaseSyncTask
import com.sytenix.tasks.geoprocessing.GeoprocessingExecutionType
import com.sytenix.tasks.geoprocessing.GeoprocessingParameters
import com.sytenix.tasks.geoprocessing.GeoprocessingTask
import com.sytenix.tasks.geoprocessing.geoprocessingparameters.GeoprocessingLinearUnit
import com.sytenix.tasks.geoprocessing.geoprocessingparameters.GeoprocessingLinearUnits
import com.sytenix.tasks.geoprocessing.geoprocessingparameters.GeoprocessingLong
import com.sytenix.tasks.networkanalysis.RouteTask
import com.sytenix.tasks.offlinemaptask.OfflineMapTask
import com.sytenix.tasks.tilecache.ExportTileCacheTask
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.json.JSONObject
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.engine.Engine

/** Job 36: tasks load and make default parameters and jobs; a started job reaches its terminal status and its result is read. */
@RunWith(RobolectricTestRunner::class)
class JobTest {

	@Before
	fun reset() = Engine.reset()

	@Test
	fun geoprocessingJobSucceedsAndGivesItsResult() = runBlocking {
		val task = GeoprocessingTask("http://localhost/arcgis/rest/services/Tools/GPServer/Buffer")
		task.load().getOrThrow()
		val job = task.createJob(GeoprocessingParameters(GeoprocessingExecutionType.AsynchronousSubmit))
		assertSame(JobStatus.NotStarted, job.status.value)

		assertTrue(job.start())
		val result = job.result().getOrThrow()

		assertSame(JobStatus.Succeeded, job.status.value)
		assertEquals(100, job.progress.value)
		assertTrue(result.outputs.isEmpty())
		assertNull(result.mapImageLayer)
		assertSame(GeoprocessingExecutionType.AsynchronousSubmit, job.parameters.executionType)
		assertFalse(job.start())
	}

	@Test
	fun geoprocessingInputsReachTheJobAndTheJobWritesItsJson() = runBlocking {
		val task = GeoprocessingTask("http://localhost/arcgis/rest/services/Tools/GPServer/Buffer")
		task.load().getOrThrow()
		val parameters = task.createDefaultParameters().getOrThrow()
		assertTrue(parameters.inputs.isEmpty())
		parameters.inputs["Distance"] = GeoprocessingLinearUnit(25.0, GeoprocessingLinearUnits.Meter)
		parameters.inputs["Count"] = GeoprocessingLong(3)

		val job = task.createJob(parameters)
		val inputs = job.parameters.inputs
		assertEquals(25.0, (inputs["Distance"] as GeoprocessingLinearUnit).distance, 0.0)
		assertSame(GeoprocessingLinearUnits.Meter, (inputs["Distance"] as GeoprocessingLinearUnit).unit)
		assertEquals(3, (inputs["Count"] as GeoprocessingLong).value)
		job.start()
		job.result().getOrThrow()
		assertEquals("GEOPROCESSINGJOB", JSONObject(job.toJson()).getString("jobType"))
	}

	@Test
	fun onlineTasksLoadMakeDefaultParametersForTheAreaAndRunTheirJobs() = runBlocking {
		val service = "http://localhost/arcgis/rest/services/city"
		val area = Envelope(8.5, 47.3, 8.6, 47.4, spatialReference = SpatialReference.wgs84())
		val locator = LocatorTask("$service/GeocodeServer")
		locator.load().getOrThrow()
		assertTrue(locator.geocode("Main Street 1").getOrThrow().isEmpty())
		assertTrue(locator.reverseGeocode(Point(8.5, 47.3, SpatialReference.wgs84())).getOrThrow().isEmpty())
		ArcGISEnvironment.applicationContext = ApplicationProvider.getApplicationContext()
		val route = RouteTask("$service/NAServer/Route")
		route.load().getOrThrow()
		route.solveRoute(route.createDefaultParameters().getOrThrow()).getOrThrow()

		val tiles = ExportTileCacheTask("$service/MapServer")
		tiles.load().getOrThrow()
		val tileParameters = tiles.createDefaultExportTileCacheParameters(area, 50_000.0, 1_000.0).getOrThrow()
		assertEquals(area, tileParameters.areaOfInterest)
		val vectorTiles = ExportVectorTilesTask("$service/VectorTileServer")
		vectorTiles.load().getOrThrow()
		val vectorParameters = vectorTiles.createDefaultExportVectorTilesParameters(area, 1_000.0).getOrThrow()
		val sync = GeodatabaseSyncTask("$service/FeatureServer")
		sync.load().getOrThrow()
		val offline = OfflineMapTask(ArcGISMap(SpatialReference.wgs84()))
		offline.load().getOrThrow()
		val jobs = listOf(tiles.createExportTileCacheJob(tileParameters, "/tmp/city.tpkx"),
			vectorTiles.createExportVectorTilesJob(vectorParameters, "/tmp/city.vtpk"),
			sync.createGenerateGeodatabaseJob(sync.createDefaultGenerateGeodatabaseParameters(area).getOrThrow(), "/tmp/city.geodatabase"),
			offline.createGenerateOfflineMapJob(offline.createDefaultGenerateOfflineMapParameters(area).getOrThrow(), "/tmp/city"))
		for (job in jobs) {
			assertTrue(job.start())
			job.result().getOrThrow()
			assertSame(JobStatus.Succeeded, job.status.value)
		}
	}
}
