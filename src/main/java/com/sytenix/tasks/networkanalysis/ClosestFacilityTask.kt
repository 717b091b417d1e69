/*
 * Runs closest facility solves backed by one core task, built from a local mobile geodatabase or
 * package, a TransportationNetworkDataset, or a service URL. API key, loading and resource
 * behaviour are delegated to helper implementations built on that same core object. A solve needs
 * a ClosestFacilityParameters, which createDefaultParameters can supply. Both suspend functions
 * await a wrapped core async task and report errors through Result. The task info and dataset are
 * wrapped lazily and cached after the first non-null read.
 */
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
import com.sytenix.internal.jni.CoreClosestFacilityTask
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.wrapping.WrappingFactory
import java.util.concurrent.CancellationException

/**
 * Solves for the Closest Facility routes for incidents and facilities.
 */
public class ClosestFacilityTask internal constructor(
    internal val coreClosestFacilityTask: CoreClosestFacilityTask
) : ApiKeyResource by ApiKeyResourceImpl(
    coreClosestFacilityTask
),
    Loadable by LoadableImplWithCore(
        coreClosestFacilityTask
    ),
    Resourceable by ResourceableImpl(coreClosestFacilityTask) {

    /**
     * Information about the Closest Facility task.
     */
    private var _closestFacilityTaskInfo: ClosestFacilityTaskInfo? = null

    /**
     * The TransportationNetworkDataset that is going to be queried.
     */
    private var _transportationNetworkDataset: TransportationNetworkDataset? = null

    /**
     * Every public constructor delegates to the primary one, so this block runs for all of them.
     * It checks the application context first, then gives the core task the shared resource
     * provider before any caller can load or solve with it.
     */
    init {
        ArcGISEnvironment.checkApplicationContext()
        coreClosestFacilityTask.setResourceProvider(ResourceProvider.coreResourceProvider)
    }

    /**
     * Creates an instance of a Closest Facility task with the dataset stored in your local system.
     *
     * @param pathToDatabase the file path of a mobile geodatabase or mobile map package
     * @param networkName the name of the network dataset
     */
    public constructor(pathToDatabase: String, networkName: String) : this(
        CoreClosestFacilityTask(pathToDatabase, networkName)
    )
    /**
     * Creates a ClosestFacilityTask with a TransportationNetworkDataset.
     *
     * @param dataset The TransportationNetworkDataset of the task.
     */
    public constructor(dataset: TransportationNetworkDataset) : this(
        CoreClosestFacilityTask(dataset.coreTransportationNetworkDataset)
    )

    /**
     * Creates a ClosestFacilityTask with a URL.
     *
     * @param url The service URL for the task.
     */
    public constructor(url: String) : this(
        CoreClosestFacilityTask(url)
    )

    /**
     * Information about the Closest Facility task.
     */
    public val closestFacilityTaskInfo: ClosestFacilityTaskInfo?
        get() {
            // The core is queried only while the cache is null. Once a non-null info has been
            // wrapped, it is returned on every later read, and a null result is looked up again on
            // the next read.
            if (_closestFacilityTaskInfo == null) {
                _closestFacilityTaskInfo = coreClosestFacilityTask.getClosestFacilityTaskInfo().let {
                    ClosestFacilityTaskInfo.Factory.convertToPublic(it)
                }
            }
            return _closestFacilityTaskInfo
        }

    /**
     * The [TransportationNetworkDataset] that will be queried.
     */
    public val transportationNetworkDataset: TransportationNetworkDataset?
        get() {
            if (_transportationNetworkDataset == null) {
                // Uses the same lazy cache as the task info: the wrapped dataset is kept after the
                // first non-null conversion.
                _transportationNetworkDataset = coreClosestFacilityTask.getTransportationNetworkDataset().let {
                    TransportationNetworkDataset.Factory.convertToPublic(
                        it
                    )
                }
            }
            return _transportationNetworkDataset
        }

    /**
     * The service URL for the task.
     */
    public val url: String? get() = coreClosestFacilityTask.getURL()

    /**
     * Creates a default set of parameters for the task.
     *
     * @return the result of the operation containing the default set of parameters for the task. If operation fails, returns an error.
     */
    public suspend fun createDefaultParameters(): Result<ClosestFacilityParameters> =
        runCatching {
            // Wraps and awaits the core async call, and the callback unwraps the CoreElement into
            // parameters. Each !! turns a null conversion into a NullPointerException, which
            // runCatching returns as a failed Result.
            CoreTaskWrapper.Factory.convertToPublic(coreClosestFacilityTask.createDefaultParametersAsync())!!
                .await { coreElement: CoreElement ->
                    ClosestFacilityParameters.Factory.convertToPublic(coreElement.getValueAsClosestFacilityParameters())!!
                }
        }.onFailure { throwable ->
            if (throwable is CancellationException) throw throwable
        }

    /**
     * Asynchronously solves the Closest Facility routes.
     *
     * @param closestFacilityParameters The parameters used for the solve
     */
    public suspend fun solveClosestFacility(
        closestFacilityParameters: ClosestFacilityParameters
    ): Result<ClosestFacilityResult> = runCatching {
        // Hands the core object behind closestFacilityParameters to the native solve, then awaits
        // it and converts the returned CoreElement into a ClosestFacilityResult. A null at either
        // !! ends as a failed Result.
        CoreTaskWrapper.Factory.convertToPublic(
            coreClosestFacilityTask.solveClosestFacilityAsync(
                closestFacilityParameters.coreClosestFacilityParameters
            )
        )!!
            .await { coreElement: CoreElement ->
                ClosestFacilityResult.Factory.convertToPublic(coreElement.getValueAsClosestFacilityResult())!!
            }
    }.onFailure {
        // runCatching also catches coroutine cancellation. Rethrowing it lets the calling
        // coroutine cancel instead of getting the cancellation back as an ordinary failed Result.
        if (it is CancellationException) throw it
    }

    /**
     * Lets core closest facility tasks be wrapped into this class through the internal primary
     * constructor.
     */
    public object Factory :
        WrappingFactory<CoreClosestFacilityTask, ClosestFacilityTask>(::ClosestFacilityTask)
}
