package com.sytenix.tasks

import com.sytenix.tasks.geoprocessing.GeoprocessingExecutionType
import com.sytenix.tasks.geoprocessing.GeoprocessingParameters
import com.sytenix.tasks.geoprocessing.GeoprocessingTask
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.engine.Engine

/** Job 36: a task makes a job, the started job reaches its terminal status and its result is read. */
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
}
