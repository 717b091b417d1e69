package com.sytenix.tasks.networkanalysis

import com.sytenix.ApiKeyResource
import com.sytenix.ApiKeyResourceImpl
import com.sytenix.ArcGISEnvironment
import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.ResourceProvider
import com.sytenix.Resourceable
import com.sytenix.ResourceableImpl
import com.sytenix.checkApplicationContext
import com.sytenix.data.TransportationNetworkDataset
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.jni.CoreServiceAreaTask
import com.sytenix.internal.wrapping.WrappingFactory
import java.util.concurrent.CancellationException

/**
 * All public constructors funnel into this one, so the API key, load state and resource handling
 * always delegate to the same core task that the getters below read from.
 */
public class ServiceAreaTask internal constructor(internal val coreServiceAreaTask: CoreServiceAreaTask) :
  ApiKeyResource by ApiKeyResourceImpl(coreServiceAreaTask),
  Loadable by LoadableImplWithCore(coreServiceAreaTask),
  Resourceable by ResourceableImpl(coreServiceAreaTask) {

  /**
   * Caches the wrapper after the first non-null read; while the core value is null, each read asks
   * the core task again.
   */
  private var _serviceAreaTaskInfo: ServiceAreaTaskInfo? = null

  /**
   * Same caching rule as above: a null dataset is not cached, so later reads retry the conversion.
   */
  private var _transportationNetworkDataset: TransportationNetworkDataset? = null

  init {
    // Runs for every constructor, so a task can never be built before the application context is
    // set.
    ArcGISEnvironment.checkApplicationContext()
    // Set here rather than in each secondary constructor so URL, database and dataset tasks all
    // get the same provider.
    coreServiceAreaTask.resourceProvider = ResourceProvider.coreResourceProvider
  }

  /**
   * Task used for evaluating service areas. A service area is a region that includes all accessible streets: the area
   * that can be reached within a service limit or travel cut-off.
   *
   * @param pathToDatabase Path to the local database.
   * @param networkName Network name in the local database.
   */
  public constructor(pathToDatabase: String, networkName: String) : this(
    CoreServiceAreaTask(
      pathToDatabase,
      networkName
    )
  )

  /**
   * Task used for evaluating service areas. A service area is a region that includes all accessible streets: the area
   * that can be reached within a service limit or travel cut-off.
   *
   * @param dataset Transportation network dataset to determine where service areas should be
   * generated.
   */
  public constructor(dataset: TransportationNetworkDataset) : this(
    CoreServiceAreaTask(
      dataset.coreTransportationNetworkDataset
    )
  )

  /**
   * Task used for evaluating service areas. A service area is a region that includes all accessible streets: the area
   * that can be reached within a service limit or travel cut-off.
   *
   * @param url URL to the service.
   */
  public constructor(url: String) : this(CoreServiceAreaTask(url))

  /**
   * Gets the transportation network dataset that this NA task works on.
   */
  public val transportationNetworkDataset: TransportationNetworkDataset?
    get() = _transportationNetworkDataset
      ?: TransportationNetworkDataset.Factory.convertToPublic(coreServiceAreaTask.transportationNetworkDataset)
        .also { _transportationNetworkDataset = it }

  /**
   * Gets the information that the service area task provides to clients.
   */
  public val serviceAreaTaskInfo: ServiceAreaTaskInfo?
    get() = _serviceAreaTaskInfo
      ?: ServiceAreaTaskInfo.Factory.convertToPublic(coreServiceAreaTask.serviceAreaTaskInfo)
        .also { _serviceAreaTaskInfo = it }

  /**
   * Gets the URL for the service that is being used by this task.
   */
  public val url: String?
    get() = coreServiceAreaTask.url

  /**
   * Initializes a default set of parameters based on the network data. The parameter object can be
   * modified to customize for the desired operation of the service area task.
   *
   * @return The default service area parameter object
   */
  public suspend fun createDefaultParameters(): Result<ServiceAreaParameters> {
    val result = runCatching {
      // A null wrapper throws inside runCatching, so it comes back as a failed Result rather than
      // escaping the call.
      val taskWrapper = CoreTaskWrapper.Factory.convertToPublic(coreServiceAreaTask.createDefaultParametersAsync())!!
      // Suspends until the core task finishes; a null parameters value turns into a failed Result
      // through the non-null assertion.
      taskWrapper.await { coreElement ->
        ServiceAreaParameters.Factory.convertToPublic(coreElement.valueAsServiceAreaParameters)!!
      }
    }
    // cancellation is rethrown instead of being returned as a failure
    val exception = result.exceptionOrNull()
    // runCatching would otherwise swallow it, and the calling coroutine would not see its own
    // cancellation.
    if (exception is CancellationException) throw exception
    // Holds either the parameters or any failure other than cancellation.
    return result
  }

  /**
   * Executes a service area analysis. The result will contain, for each facility, a list of polygons
   * and/or polylines that can be traversed from that facility within the cut-off deltas provided in
   * the parameters.
   *
   * @param serviceAreaParameters The set of parameters from which to generate the service areas
   *
   * @return The service area result.
   */
  public suspend fun solveServiceArea(serviceAreaParameters: ServiceAreaParameters): Result<ServiceAreaResult> {
    val result = runCatching {
      // Only the core object behind the given parameters is handed to the solve.
      val taskWrapper = CoreTaskWrapper.Factory.convertToPublic(
        coreServiceAreaTask.solveServiceAreaAsync(serviceAreaParameters.coreServiceAreaParameters)
      )!!
      // A null result value from the core becomes a failed Result rather than a null success.
      taskWrapper.await { coreElement ->
        ServiceAreaResult.Factory.convertToPublic(coreElement.valueAsServiceAreaResult)!!
      }
    }
    // cancellation is rethrown instead of being returned as a failure
    val exception = result.exceptionOrNull()
    // Keeps cancellation propagating to the caller's coroutine instead of being reported as a
    // solve failure.
    if (exception is CancellationException) throw exception
    return result
  }

  /**
   * Provides a static object for converting core service area tasks to public service area tasks.
   *
   * @hide
   */
  public object Factory : WrappingFactory<CoreServiceAreaTask, ServiceAreaTask>(::ServiceAreaTask)
}
