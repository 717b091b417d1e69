/*
 * Exercises tasks against a local portal server started for each test, keeping the directory it
 * serves from so service files can be added mid-test. Each task is loaded, asked for default
 * parameters or service info, and makes jobs. A job goes from NotStarted through start() to a
 * terminal status, which result() waits for. The tests check that parameter objects read back what
 * was set and clone independently, and that jobs survive a toJson/fromJsonOrNull round trip with
 * their inputs. They also check that tasks on missing or unreachable services fail their load,
 * calls and jobs with one error, and load after retryLoad once the service exists.
 */
package com.sytenix.tasks

import androidx.test.core.app.ApplicationProvider
import com.sytenix.ArcGISEnvironment
import com.sytenix.LoadStatus
import com.sytenix.data.FeatureQueryResult
import com.sytenix.data.Geodatabase
import com.sytenix.data.QueryFeatureFields
import com.sytenix.data.QueryParameters
import com.sytenix.data.ServiceFeatureTable
import com.sytenix.geometry.Envelope
import com.sytenix.geometry.Point
import com.sytenix.geometry.SpatialReference
import com.sytenix.mapping.ArcGISMap
import com.sytenix.tasks.exportvectortiles.EsriVectorTilesDownloadOption
import com.sytenix.tasks.exportvectortiles.ExportVectorTilesJob
import com.sytenix.tasks.exportvectortiles.ExportVectorTilesTask
import com.sytenix.tasks.geocode.GeocodeParameters
import com.sytenix.tasks.geocode.LocatorTask
import com.sytenix.tasks.geodatabase.AttachmentSyncDirection
import com.sytenix.tasks.geodatabase.GenerateLayerOption
import com.sytenix.tasks.geodatabase.GenerateLayerQueryOption
import com.sytenix.tasks.geodatabase.GeodatabaseSyncTask
import com.sytenix.tasks.geodatabase.SyncDirection
import com.sytenix.tasks.geodatabase.SyncGeodatabaseParameters
import com.sytenix.tasks.geodatabase.SyncModel
import com.sytenix.tasks.geoprocessing.GeoprocessingExecutionType
import com.sytenix.tasks.geoprocessing.GeoprocessingJob
import com.sytenix.tasks.geoprocessing.GeoprocessingParameters
import com.sytenix.tasks.geoprocessing.GeoprocessingTask
import com.sytenix.tasks.geoprocessing.geoprocessingparameters.GeoprocessingFeatures
import com.sytenix.tasks.geoprocessing.geoprocessingparameters.GeoprocessingLinearUnit
import com.sytenix.tasks.geoprocessing.geoprocessingparameters.GeoprocessingLinearUnits
import com.sytenix.tasks.geoprocessing.geoprocessingparameters.GeoprocessingLong
import com.sytenix.tasks.networkanalysis.RouteTask
import com.sytenix.tasks.offlinemaptask.GenerateOfflineMapJob
import com.sytenix.tasks.offlinemaptask.OfflineMapTask
import com.sytenix.tasks.tilecache.ExportTileCacheTask
import com.sytenix.exceptions.ServiceException
import com.sytenix.mapping.PortalItem
import com.sytenix.portal.Portal
import app.survey.startPortalStandIn
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.json.JSONObject
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.engine.Engine
import standin.portal.PortalServer

/**
 * Tasks load (those on a service, on the portal stand-in's) and make default parameters and jobs; a started job reaches its
 * terminal status and its result is read; a job read from its JSON runs as the job did, with its inputs.
 */
@RunWith(RobolectricTestRunner::class)
class JobTest {
	private lateinit var server: PortalServer
	/**
	 * The directory the server serves from; files copied under services/ here become new services.
	 */
	private lateinit var data: File
	/**
	 * Recomputed on every read from the current server's URL.
	 */
	private val services get() = "${server.url()}/server/rest/services"

	@Before
	fun reset() {
		Engine.reset()
		// The callback hands over the served directory, which is kept in data for the last test's
		// file copies.
		server = startPortalStandIn { data = it }
	}

	@After
	fun close() = server.close()

	@Test
	fun geoprocessingJobSucceedsAndGivesItsResult() = runBlocking {
		val task = GeoprocessingTask("$services/Tools/GPServer/Buffer")
		task.load().getOrThrow()
		// A job made from a loaded task stays NotStarted until start() is called.
		val job = task.createJob(GeoprocessingParameters(GeoprocessingExecutionType.AsynchronousSubmit))
		assertSame(JobStatus.NotStarted, job.status.value)

		// start() returns true the first time; result() then suspends until the job reaches a
		// terminal status.
		assertTrue(job.start())
		val result = job.result().getOrThrow()

		assertSame(JobStatus.Succeeded, job.status.value)
		// After success, progress reads 100.
		assertEquals(100, job.progress.value)
		assertTrue(result.outputs.isEmpty())
		assertNull(result.mapImageLayer)
		assertSame(GeoprocessingExecutionType.AsynchronousSubmit, job.parameters.executionType)
		// A job that has already run refuses a second start with false.
		assertFalse(job.start())
	}

	@Test
	fun geoprocessingInputsReachTheJobAndAJobReadFromItsJsonRuns() = runBlocking {
		val units = ServiceFeatureTable("$services/OfficeIndoors/FeatureServer/3")
		// Only units on level L1; their OBJECTIDs are later compared with what the job and its
		// JSON copy hold.
		val found = units.queryFeatures(QueryParameters().apply { whereClause = "LEVEL_ID = 'L1'" }, QueryFeatureFields.LoadAll).getOrThrow()
		val task = GeoprocessingTask("$services/Tools/GPServer/Buffer")
		task.load().getOrThrow()
		// Default parameters from the loaded task start with no inputs; the four set below are
		// keyed by name.
		val parameters = task.createDefaultParameters().getOrThrow()
		assertTrue(parameters.inputs.isEmpty())
		parameters.inputs["Distance"] = GeoprocessingLinearUnit(25.0, GeoprocessingLinearUnits.Meter)
		parameters.inputs["Count"] = GeoprocessingLong(3)
		// Features given as a query result are held as those features.
		parameters.inputs["Units"] = GeoprocessingFeatures(found)
		// Features given by URL hold only the URL, so their feature collection stays empty.
		parameters.inputs["Area"] = GeoprocessingFeatures(units.uri!!)

		val job = task.createJob(parameters)
		val inputs = job.parameters.inputs
		assertEquals(25.0, (inputs["Distance"] as GeoprocessingLinearUnit).distance, 0.0)
		assertSame(GeoprocessingLinearUnits.Meter, (inputs["Distance"] as GeoprocessingLinearUnit).unit)
		assertEquals(3, (inputs["Count"] as GeoprocessingLong).value)
		val unitIds = ((inputs["Units"] as GeoprocessingFeatures).features as FeatureQueryResult).map { it.attributes["OBJECTID"] }
		assertTrue(unitIds.isNotEmpty())
		// Features given by their service's URL: none fetched yet.
		assertEquals(units.uri, (inputs["Area"] as GeoprocessingFeatures).url)
		assertTrue(((inputs["Area"] as GeoprocessingFeatures).features as FeatureQueryResult).none())
		// Running the same query again gives the same ids in the same order, so the input kept the
		// queried features in query order.
		assertEquals(units.queryFeatures(QueryParameters().apply { whereClause = "LEVEL_ID = 'L1'" }, QueryFeatureFields.LoadAll).getOrThrow()
			.map { it.attributes["OBJECTID"] }, unitIds)

		// The JSON round trip yields a GeoprocessingJob that is NotStarted and keeps its execution
		// type.
		val restored = Job.fromJsonOrNull(job.toJson()) as GeoprocessingJob
		assertSame(JobStatus.NotStarted, restored.status.value)
		assertSame(GeoprocessingExecutionType.AsynchronousSubmit, restored.parameters.executionType)
		// The restored job has the inputs it was made with.
		with(restored.parameters.inputs) {
			// Keys come back in insertion order: Distance, Count, Units, Area.
			assertEquals(listOf("Distance", "Count", "Units", "Area"), keys.toList())
			assertEquals(25.0, (get("Distance") as GeoprocessingLinearUnit).distance, 0.0)
			assertSame(GeoprocessingLinearUnits.Meter, (get("Distance") as GeoprocessingLinearUnit).unit)
			assertEquals(3, (get("Count") as GeoprocessingLong).value)
			val restoredUnits = ((get("Units") as GeoprocessingFeatures).features as FeatureQueryResult).toList()
			assertEquals(unitIds, restoredUnits.map { it.attributes["OBJECTID"] })
			// Attributes other than the id survive too, for example the first unit's NAME.
			assertEquals(found.first().attributes["NAME"], restoredUnits.first().attributes["NAME"])
			assertEquals(units.uri, (get("Area") as GeoprocessingFeatures).url)
		}
		// The restored job starts and succeeds like a job made by the task.
		assertTrue(restored.start())
		restored.result().getOrThrow()
		assertSame(JobStatus.Succeeded, restored.status.value)
		// An unknown jobType gives null rather than an exception.
		assertNull(Job.fromJsonOrNull("{\"jobType\":\"NOJOB\"}"))
	}

	@Test
	fun onlineTasksLoadMakeDefaultParametersForTheAreaAndRunTheirJobsAndThoseOnAFailingSourceFail() = runBlocking {
		val service = "$services/city"
		// The area that every default parameter set below is made for, in WGS84.
		val area = Envelope(8.5, 47.3, 8.6, 47.4, spatialReference = SpatialReference.wgs84())
		val locator = LocatorTask("$services/city/GeocodeServer")
		locator.load().getOrThrow()
		val geocodeParameters = GeocodeParameters().apply { countryCode = "CH"; maxResults = 5 }
		// Geocoding against this service finds nothing, and the call leaves the parameters as set:
		// CH and 5.
		assertTrue(locator.geocode("Main Street 1", geocodeParameters).getOrThrow().isEmpty())
		assertEquals(listOf("CH", 5), listOf(geocodeParameters.countryCode, geocodeParameters.maxResults))
		assertTrue(locator.reverseGeocode(Point(8.5, 47.3, SpatialReference.wgs84())).getOrThrow().isEmpty())
		ArcGISEnvironment.applicationContext = ApplicationProvider.getApplicationContext()
		val route = RouteTask("$services/city/NAServer/Route")
		route.load().getOrThrow()
		val routeParameters = route.createDefaultParameters().getOrThrow()
		// Solving with the unchanged default parameters succeeds; the same parameters are reused
		// later against the failing route task.
		route.solveRoute(routeParameters).getOrThrow()
		assertNotNull(route.routeTaskInfo)

		val tiles = ExportTileCacheTask("$service/MapServer")
		tiles.load().getOrThrow()
		// Compression quality 75 is set on the defaults; the default level ids are empty.
		val tileParameters = tiles.createDefaultExportTileCacheParameters(area, 50_000.0, 1_000.0).getOrThrow().apply { compressionQuality = 75f }
		assertEquals(listOf(area, 75f), listOf(tileParameters.areaOfInterest, tileParameters.compressionQuality))
		assertTrue(tileParameters.levelIds.isEmpty())
		// A copy reads every value of its original, and a change to one does not show in the other.
		assertEquals(listOf(area, 50f, 75f), tileParameters.clone().apply { compressionQuality = 50f }.let { listOf(it.areaOfInterest, it.compressionQuality, tileParameters.compressionQuality) })
		val vectorTiles = ExportVectorTilesTask("$service/VectorTileServer")
		vectorTiles.load().getOrThrow()
		// maxLevel 9 and the reduced-fonts option are set; the clone below gets maxLevel 3 while
		// the original keeps 9.
		val vectorParameters = vectorTiles.createDefaultExportVectorTilesParameters(area, 1_000.0).getOrThrow()
			.apply { maxLevel = 9; esriVectorTilesDownloadOption = EsriVectorTilesDownloadOption.UseReducedFontsService }
		assertEquals(listOf(area, 3, EsriVectorTilesDownloadOption.UseReducedFontsService, 9),
			vectorParameters.clone().apply { maxLevel = 3 }.let { listOf(it.areaOfInterest, it.maxLevel, it.esriVectorTilesDownloadOption, vectorParameters.maxLevel) })
		val sync = GeodatabaseSyncTask("$service/FeatureServer")
		sync.load().getOrThrow()
		// Loaded tasks have their service's info.
		val buffer = GeoprocessingTask("$services/Tools/GPServer/Buffer").apply { load().getOrThrow() }
		// Info from each loaded service: the locator's description, search attribute names and
		// WKID 4326, the map service's description and export permission, the feature service's
		// table names, and the geoprocessing task's display name and execution type.
		assertEquals(listOf("City addresses", listOf("Address"), 4326, "City basemap", true, listOf("Inspections"), "Buffer", GeoprocessingExecutionType.AsynchronousSubmit),
			listOf(locator.locatorInfo!!.description, locator.locatorInfo!!.searchAttributes.map { it.name }, locator.locatorInfo!!.spatialReference!!.wkid, tiles.mapServiceInfo!!.serviceDescription,
				tiles.mapServiceInfo!!.exportTilesAllowed, sync.featureServiceInfo!!.tableInfos.map { it.name }, buffer.geoprocessingTaskInfo!!.displayName, buffer.geoprocessingTaskInfo!!.executionType))
		val geodatabaseParameters = sync.createDefaultGenerateGeodatabaseParameters(area).getOrThrow()
			.apply { returnAttachments = true; syncModel = SyncModel.Layer; attachmentSyncDirection = AttachmentSyncDirection.Upload }
		// The default parameters have an option for each layer and table of the service; one added reads back and is copied.
		(geodatabaseParameters.layerOptions as MutableList).add(GenerateLayerOption(4L, "STATUS = 'open'"))
		// The defaults hold options for layers 2, 4, 7 and 9. The added option for layer 4 is
		// appended, not merged, giving [2, 4, 7, 9, 4], and each clone copies the list including
		// its where clause.
		assertEquals(listOf(listOf(2L, 4L, 7L, 9L, 4L), "STATUS = 'open'", listOf(2L, 4L, 7L, 9L, 4L), "STATUS = 'open'"), listOf(geodatabaseParameters.layerOptions.map { it.layerId },
			geodatabaseParameters.layerOptions.last().whereClause, geodatabaseParameters.clone().layerOptions.map { it.layerId }, geodatabaseParameters.clone().layerOptions.last().whereClause))
		assertEquals(listOf(true, SyncModel.Layer, AttachmentSyncDirection.Upload), with(geodatabaseParameters) { listOf(returnAttachments, syncModel, attachmentSyncDirection) })
		// The clone's returnAttachments is set to false while the original keeps true; extent is
		// the area passed in.
		assertEquals(listOf(area, false, SyncModel.Layer, AttachmentSyncDirection.Upload, true),
			geodatabaseParameters.clone().apply { returnAttachments = false }.let { listOf(it.extent, it.returnAttachments, it.syncModel, it.attachmentSyncDirection, geodatabaseParameters.returnAttachments) })
		// A layer option reads back the layer id and where clause it was made with, and what is set.
		assertEquals(listOf(4L, "STATUS = 'open'", GenerateLayerQueryOption.UseFilter, true, false),
			GenerateLayerOption(4L, "STATUS = 'open'").apply { useGeometry = false }.let { listOf(it.layerId, it.whereClause, it.queryOption, it.includeRelated, it.useGeometry) })
		// Its copy reads what it holds, and a change to one does not show in the other.
		val option = GenerateLayerOption(4L, "STATUS = 'open'")
		// A new option defaults to UseFilter with includeRelated true; its clone is given layer 7
		// while the original keeps 4.
		val copy = option.clone().apply { layerId = 7L }
		assertEquals(listOf("STATUS = 'open'", GenerateLayerQueryOption.UseFilter, 7L, 4L), listOf(copy.whereClause, copy.queryOption, copy.layerId, option.layerId))
		// An offline map task made from an empty WGS84 map loads.
		val offline = OfflineMapTask(ArcGISMap(SpatialReference.wgs84()))
		offline.load().getOrThrow()
		// Creates and deletes a temp file, leaving a unique path with no file at it for the
		// generate job.
		val geodatabaseFile = File.createTempFile("city", ".geodatabase").apply { delete() }
		// The order is read below by index: jobs[1] is vector tiles, jobs[2] the geodatabase and
		// jobs[3] the offline map.
		val jobs = listOf(tiles.createExportTileCacheJob(tileParameters, "/tmp/city.tpkx"),
			vectorTiles.createExportVectorTilesJob(vectorParameters, "/tmp/city.vtpk", "/tmp/city-resources"),
			sync.createGenerateGeodatabaseJob(geodatabaseParameters, geodatabaseFile.path),
			offline.createGenerateOfflineMapJob(offline.createDefaultGenerateOfflineMapParameters(area).getOrThrow(), "/tmp/city"))
		// The jobs run one after another; each result is awaited before the next job starts.
		for (job in jobs) {
			assertTrue(job.start())
			job.result().getOrThrow()
			assertSame(JobStatus.Succeeded, job.status.value)
		}
		// Calling result() again after success gives the generated Geodatabase, which then loads.
		val geodatabase = jobs[2].result().getOrThrow() as Geodatabase
		geodatabase.load().getOrThrow()
		assertSame(LoadStatus.Loaded, geodatabase.loadStatus.value)
		// Sync parameters, new and the default ones of the generated geodatabase (without tables, so without layer options), read back as set.
		assertEquals(listOf(listOf(SyncDirection.Bidirectional, emptyList<Any>(), true, true, true), listOf(SyncDirection.Upload, emptyList<Any>(), true, true, true)),
			listOf(SyncGeodatabaseParameters(), sync.createDefaultSyncGeodatabaseParameters(geodatabase, SyncDirection.Upload).getOrThrow()).map {
				// The three flags are set on both objects and read back. The directions differ:
				// Bidirectional for a new object, and Upload as passed for the geodatabase's
				// defaults, which have no layer options because the geodatabase has no tables.
				it.apply { shouldRollbackOnFailure = true; keepGeodatabaseDeltas = true; reconcileBranchVersion = true }
				listOf(it.geodatabaseSyncDirection, it.layerOptions, it.shouldRollbackOnFailure, it.keepGeodatabaseDeltas, it.reconcileBranchVersion) })
		// The offline map job keeps the download path it was made with and has parameters.
		with(jobs[3] as GenerateOfflineMapJob) {
			assertEquals("/tmp/city", downloadDirectoryPath)
			assertNotNull(parameters)
		}
		// The vector tiles job keeps both paths and the parameters as set, including maxLevel 9
		// rather than the clone's 3.
		with(jobs[1] as ExportVectorTilesJob) {
			assertEquals(listOf("/tmp/city.vtpk", "/tmp/city-resources", area, 9, EsriVectorTilesDownloadOption.UseReducedFontsService),
				listOf(vectorTileCachePath, itemResourceCachePath, parameters.areaOfInterest, parameters.maxLevel, parameters.esriVectorTilesDownloadOption))
			// Made again from its JSON, it reads the parameters it was made with.
			assertEquals(listOf(area, 9, EsriVectorTilesDownloadOption.UseReducedFontsService),
				ExportVectorTilesJob.fromJsonOrNull(toJson())!!.parameters.let { listOf(it.areaOfInterest, it.maxLevel, it.esriVectorTilesDownloadOption) })
		}

		// Tasks on a service that answers an error fail to load with it, and so do their calls and their jobs; an offline map task
		// fails with its map's load error.
		val town = "$services/town"
		// Indices used below: 0 locator, 1 route, 2 Clip geoprocessing, 3 geodatabase sync, 4 tile
		// cache, 5 vector tiles. None of these services is served yet.
		val failing = listOf(LocatorTask("$town/GeocodeServer"), RouteTask("$town/NAServer/Route"), GeoprocessingTask("$services/Tools/GPServer/Clip"),
			GeodatabaseSyncTask("$town/FeatureServer"), ExportTileCacheTask("$town/MapServer"), ExportVectorTilesTask("$town/VectorTileServer"))
		for (task in failing) {
			// Each load fails with a ServiceException whose code is 400 and whose message is
			// Invalid URL, and the status becomes FailedToLoad.
			val error = task.load().exceptionOrNull() as ServiceException
			assertEquals(listOf(400, "Invalid URL"), listOf(error.code, error.message))
			assertTrue(task.loadStatus.value is LoadStatus.FailedToLoad)
		}
		val townLocator = failing[0] as LocatorTask
		// Calls on tasks that failed to load fail with the same message; the route call reuses the
		// city route's parameters.
		for (call in listOf(townLocator.geocode("Main Street 1"), townLocator.suggest("Main"), (failing[1] as RouteTask).solveRoute(routeParameters))) {
			assertEquals("Invalid URL", call.exceptionOrNull()?.message)
		}
		val townTiles = failing[4] as ExportTileCacheTask
		// Jobs from tasks that failed to load still start, with start() returning true, then fail
		// with the load's message and end as Failed.
		for (job in listOf((failing[2] as GeoprocessingTask).createJob(GeoprocessingParameters(GeoprocessingExecutionType.AsynchronousSubmit)),
			(failing[3] as GeodatabaseSyncTask).createGenerateGeodatabaseJob(geodatabaseParameters, geodatabaseFile.path), townTiles.createEstimateTileCacheSizeJob(tileParameters),
			townTiles.createExportTileCacheJob(tileParameters, "/tmp/town.tpkx"), (failing[5] as ExportVectorTilesTask).createExportVectorTilesJob(vectorParameters, "/tmp/town.vtpk"))) {
			assertTrue(job.start())
			assertEquals("Invalid URL", job.result().exceptionOrNull()?.message)
			assertSame(JobStatus.Failed, job.status.value)
		}
		// Their services served afterwards, each task's retried load loads.
		File(data, "services/city").copyRecursively(File(data, "services/town"))
		File(data, "services/Tools/GPServer/Buffer.json").copyTo(File(data, "services/Tools/GPServer/Clip.json"))
		for (task in failing) {
			task.retryLoad().getOrThrow()
			assertSame(LoadStatus.Loaded, task.loadStatus.value)
		}
		// A task never loaded loads as it is called: on a closed port, its call and its job fail with the load's error.
		val closed = "http://localhost/arcgis/rest/services/city"
		val refused = LocatorTask("$closed/GeocodeServer").load().exceptionOrNull()!!.message
		// A new, never-loaded task's geocode loads it first and fails with that same message.
		assertEquals(refused, LocatorTask("$closed/GeocodeServer").geocode("Main Street 1").exceptionOrNull()?.message)
		// The job of a never-loaded task still starts, and its result fails with the load's
		// message.
		with(GeodatabaseSyncTask("$closed/FeatureServer").createGenerateGeodatabaseJob(geodatabaseParameters, geodatabaseFile.path)) {
			assertTrue(start())
			assertEquals(refused, result().exceptionOrNull()?.message)
		}
		// A map from a portal item the server does not have fails to load, and the offline map
		// task's load fails with the map's message.
		val missingMap = ArcGISMap(PortalItem(Portal(server.url()), "00000000000000000000000000000000"))
		val mapError = missingMap.load().exceptionOrNull()!!
		assertEquals(mapError.message, OfflineMapTask(missingMap).load().exceptionOrNull()?.message)
	}
}
