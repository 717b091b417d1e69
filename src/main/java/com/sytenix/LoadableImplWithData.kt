/*
 * Keeps track of whether a piece of data has been loaded, and loads it at most once per successful
 * fetch. It publishes each step through a StateFlow of LoadStatus and keeps the parsed object. A
 * Fetcher supplies raw JSON text, and the creator function turns that text into T. A Mutex makes
 * sure only one caller starts a fetch, while other callers wait on the status flow until it
 * reaches Loaded or FailedToLoad. The ResponseFetcher runs an HTTP request and lets cancelLoad
 * stop it; that stop becomes a failed Result rather than cancelling the caller's coroutine.
 */
package com.sytenix

import com.sytenix.http.internal.portal.PortalGroupRequest
import com.sytenix.http.internal.portal.PortalUserRequest
import com.sytenix.httpcore.BaseRequest
import com.sytenix.mapping.ArcGISAuthenticationMode
import com.sytenix.portal.Portal
import com.sytenix.portal.PortalGroupLoadableData
import com.sytenix.portal.PortalUserLoadableData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json
import kotlin.coroutines.resume

/**
 * A generic implementation for [Loadable]. It manages load status and provides a single entry point
 * to load loadable data.
 */
internal open class LoadableImplWithData<out T : Any>(
    initialLoadableState: LoadStatus = LoadStatus.NotLoaded,
    private val fetcher: Fetcher? = null,
    private val creator: ((String) -> T)? = null
): Loadable {

    /**
     * Changed only through updateStatus, so loadStatus observers see every step: NotLoaded, then
     * Loading, then Loaded or FailedToLoad.
     */
    private val _loadStatus = MutableStateFlow(initialLoadableState)

    override val loadStatus: StateFlow<LoadStatus> = _loadStatus.asStateFlow()

    /**
     * Initial data is stored but the status is left as given, so getOrNull can return data before
     * any fetch while load still fetches when the status is NotLoaded.
     */
    constructor(
        initialLoadStatus: LoadStatus = LoadStatus.NotLoaded,
        request: BaseRequest,
        initialLoadableData: @UnsafeVariance T? = null,
        creator: (String) -> @UnsafeVariance T
    ): this(initialLoadStatus, ResponseFetcher(request), creator) {
        // set initial loadable data if available
        if (initialLoadableData != null) {
            loadableData = initialLoadableData
        }
    }

    /**
     * With no fetcher or creator, this instance starts Loaded, so load and retryLoad return
     * success without fetching.
     */
    constructor(loadData: T): this (
        initialLoadableState = LoadStatus.Loaded
    ) {
        loadableData = loadData
    }

    private fun updateStatus(newLoadStatus: LoadStatus) { _loadStatus.value = newLoadStatus }

    /**
     * Does nothing when there is no fetcher; otherwise it ends a running ResponseFetcher.fetch
     * with a failed Result.
     */
    override fun cancelLoad() {
        fetcher?.cancel()
    }

    /**
     * Returns whatever data is stored, including initial data while the status is still NotLoaded.
     */
    fun getOrNull(): T? = loadableData

    /**
     * Serializes the steps that start a fetch, so two callers that both see NotLoaded cause one
     * fetch.
     */
    private val mutex = Mutex()

    private var loadableData: @UnsafeVariance T? = null

    /**
     * Errors thrown here end as FailedToLoad and a failed Result, except CancellationException,
     * which is rethrown.
     */
    override suspend fun load(): Result<Unit> = try {
        when (val status = loadStatus.value) {
            is LoadStatus.FailedToLoad -> Result.failure(status.error)
            is LoadStatus.Loaded -> Result.success(Unit)
            is LoadStatus.Loading -> {
                // wait until the ongoing load reaches a terminal status
                loadStatus.takeWhile { !it.isTerminal() }.collect()
                // takeWhile stops at the first terminal status, so this read sees Loaded or
                // FailedToLoad unless the status changed again in between.
                when (val terminalStatus = loadStatus.value) {
                    is LoadStatus.FailedToLoad -> Result.failure(terminalStatus.error)
                    is LoadStatus.Loaded -> Result.success(Unit)
                    else -> {
                        throw IllegalStateException("load status expected to be Loaded or FailedToLoad")
                    }
                }
            }
            is LoadStatus.NotLoaded -> mutex.withLock {
                // Checked again under the lock because another caller may have finished a load
                // while this one waited; that caller's result is then returned without a new
                // fetch.
                when (val lockedStatus = loadStatus.value) {
                    LoadStatus.NotLoaded -> {
                        updateStatus(LoadStatus.Loading)
                        // If there is no fetcher, this throws while the status is Loading; the
                        // outer catch then records FailedToLoad.
                        val fetcher = checkNotNull(fetcher) { "load status fetcher should not be null" }
                        // The Result of this chain is what load returns. Creator errors are
                        // captured by mapCatching and recorded as FailedToLoad, as is a fetch
                        // stopped by cancelLoad. If the caller itself is cancelled, the status
                        // returns to NotLoaded and the CancellationException is rethrown so
                        // structured cancellation is not swallowed.
                        try {
                            fetcher.fetch()
                                .mapCatching { string ->
                                    loadableData = creator?.invoke(string)
                                        ?: throw IllegalStateException("loadable creator must not be null")
                                }
                                .onFailure { error ->
                                    if (error is CancellationException) currentCoroutineContext().ensureActive()
                                }
                                .onFailure { error ->
                                    updateStatus(LoadStatus.FailedToLoad(error))
                                }
                                .onSuccess {
                                    updateStatus(LoadStatus.Loaded)
                                }
                        } catch (cancellation: CancellationException) {
                            // Resetting to NotLoaded instead of FailedToLoad lets a later load
                            // call fetch again after the caller was cancelled.
                            updateStatus(LoadStatus.NotLoaded)
                            throw cancellation
                        }
                    }
                    is LoadStatus.FailedToLoad -> Result.failure(lockedStatus.error)
                    is LoadStatus.Loaded -> Result.success(Unit)
                    else -> {
                        throw IllegalStateException("load status expected to be Loaded or FailedToLoad")
                    }
                }
            }
        }
    }
    catch (throwable: Throwable) {
        // Rethrown so cancellation of the caller still reaches structured concurrency; any other
        // throwable becomes FailedToLoad.
        if (throwable is CancellationException) throw throwable
        updateStatus(LoadStatus.FailedToLoad(throwable))
        Result.failure(throwable)
    }

    /**
     * Differs from load in one way: a FailedToLoad status is fetched again instead of returning
     * the stored error.
     */
    override suspend fun retryLoad(): Result<Unit> = try {
        when (loadStatus.value) {
            is LoadStatus.Loaded -> Result.success(Unit)
            is LoadStatus.Loading -> {
                // wait until the ongoing load reaches a terminal status
                loadStatus.takeWhile { !it.isTerminal() }.collect()
                when (val terminalStatus = loadStatus.value) {
                    is LoadStatus.FailedToLoad -> Result.failure(terminalStatus.error)
                    is LoadStatus.Loaded -> Result.success(Unit)
                    else -> {
                        throw IllegalStateException("load status expected to be Loaded or FailedToLoad")
                    }
                }
            }
            is LoadStatus.NotLoaded, is LoadStatus.FailedToLoad -> mutex.withLock {
                // Checked again under the lock; if another caller already reached Loaded while
                // this one waited, the else branch returns that result without fetching.
                if (loadStatus.value == LoadStatus.NotLoaded || loadStatus.value is LoadStatus.FailedToLoad) {
                    updateStatus(LoadStatus.Loading)
                    val fetcher = checkNotNull(fetcher) { "load status fetcher should not be null" }
                    try {
                        fetcher.fetch()
                            .mapCatching { string ->
                                loadableData = creator?.invoke(string)
                                    ?: throw IllegalStateException("loadable creator must not be null")
                            }
                            .onFailure { error ->
                                if (error is CancellationException) currentCoroutineContext().ensureActive()
                            }
                            .onFailure { error ->
                                updateStatus(LoadStatus.FailedToLoad(error))
                            }
                            .onSuccess {
                                updateStatus(LoadStatus.Loaded)
                            }
                    } catch (cancellation: CancellationException) {
                        updateStatus(LoadStatus.NotLoaded)
                        throw cancellation
                    }
                } else {
                    // Reached only when the status changed before the lock was taken, in practice
                    // to Loaded.
                    when (val lockedStatus = loadStatus.value) {
                        is LoadStatus.FailedToLoad -> Result.failure(lockedStatus.error)
                        is LoadStatus.Loaded -> Result.success(Unit)
                        else -> {
                            throw IllegalStateException("load status expected to be Loaded or FailedToLoad")
                        }
                    }
                }
            }
        }
    }
    catch (throwable: Throwable) {
        if (throwable is CancellationException) throw throwable
        updateStatus(LoadStatus.FailedToLoad(throwable))
        Result.failure(throwable)
    }

    /**
     * The contract the load methods rely on: fetch returns the text as a Result, and cancel makes
     * a running fetch return instead of hang.
     */
    interface Fetcher {
        /**
         * Fetch load data as a JSON string. This method must be cancellable using
         * structured concurrency.
         */
        suspend fun fetch(): Result<String>

        /**
         * Cancel the [fetch].
         */
        fun cancel()
    }

    /**
     * Runs one BaseRequest through the shared HTTP client, and cancel can stop a fetch that is
     * running.
     */
    class ResponseFetcher(request: BaseRequest): Fetcher {
        /**
         * Shared by fetch and cancel. fetch installs the callback that cancel fires.
         */
        internal val pendingRequest = CancellableRequest(request)

        internal class CancellableRequest(val request: BaseRequest) {
            // Defaults to a no-op, so cancel before or after a fetch has no effect.
            var onCancelRequest: () -> Unit = {}
            fun cancel() {
                onCancelRequest()
            }
        }

        /**
         * Suspends until cancel runs the installed callback. Both the callback and cancellation of
         * this coroutine reset the callback to a no-op, so a later cancel cannot resume a finished
         * continuation.
         */
        private suspend fun awaitCancellation(cancellableRequest: CancellableRequest) =
            suspendCancellableCoroutine<Unit> { continuation ->
                cancellableRequest.onCancelRequest = {
                    cancellableRequest.onCancelRequest = {}
                    continuation.resume(Unit)
                }
                continuation.invokeOnCancellation {
                    cancellableRequest.onCancelRequest = {}
                }
            }

        override fun cancel() {
            pendingRequest.cancel()
        }

        /**
         * The flag separates the two kinds of cancellation: only a cancel through cancelLoad
         * clears it.
         */
        override suspend fun fetch(): Result<String> {
            // Temporarily convert the suspend function call into a Result.
            // If the call is cancelled, throw the cancellation exception
            // unless it's thrown due to cancel(). In that case, return a Result instead.
            // This enables downstream logic to run if necessary.
            var rethrowCancellationException = true
            return try {
                coroutineScope {
                    // Runs beside the request and waits only for cancel, so the request itself is
                    // never polled.
                    val cancellationJob = launch(Dispatchers.IO) {
                        awaitCancellation(pendingRequest)
                        // Suppress rethrowing CancellationException only if cancel() was called.
                        rethrowCancellationException = false
                        // Cancelling the enclosing scope ends the request; coroutineScope then
                        // throws a CancellationException that the catch below turns into
                        // Result.failure because the flag is false.
                        this@coroutineScope.cancel(
                            CancellationException("Network request has been cancelled: ${pendingRequest.request.url}", null)
                        )
                    }
                    // Returns a Result of the response, so a request failure flows on as a failed
                    // body Result rather than a throw.
                    val result = ArcGISEnvironment.arcGISHttpClient
                        .execute(pendingRequest.request, ArcGISAuthenticationMode.Allowed)
                    // Close the response once its body has been read.
                    val body = try {
                        // A missing body becomes an empty string. The creator then gets that
                        // string, and for the JSON creators a decode failure is recorded as
                        // FailedToLoad.
                        result.mapCatching { response -> response.body?.string() ?: "" }
                            .onFailure { error ->
                                if (error is CancellationException) throw error
                            }
                    }
                    finally {
                        // Closes the response whether reading the body worked or threw.
                        result.getOrNull()?.close()
                    }
                    // Without this, coroutineScope would wait forever for the still-suspended
                    // cancellation child.
                    cancellationJob.cancel()
                    body
                }
            }
            catch (throwable: Throwable) {
                // A caller's own cancellation is rethrown. A cancel through cancelLoad, or any
                // other error, is returned as a failure.
                if (throwable is CancellationException && rethrowCancellationException) {
                    throw throwable
                }
                Result.failure(throwable)
            }
        }
    }

    companion object {
        /**
         * Shared by the creators below. Unknown JSON keys are skipped instead of failing the
         * decode.
         */
        private val json = Json { ignoreUnknownKeys = true }

        /**
         * Builds a loader whose fetch runs a PortalGroupRequest and decodes the response into
         * PortalGroupLoadableData.
         */
        fun createForPortalGroup(
            baseUrl: String,
            groupId: String,
            initialLoadableData: PortalGroupLoadableData? = null,
            loadStatus: LoadStatus = LoadStatus.NotLoaded
        ): LoadableImplWithData<PortalGroupLoadableData> =
            LoadableImplWithData(
                loadStatus,
                PortalGroupRequest(baseUrl, groupId),
                initialLoadableData
            ) { string ->
                json.decodeFromString(PortalGroupLoadableData.Companion.serializer(), string)
            }

        /**
         * Always starts NotLoaded, so even with initial data the first load call fetches the user
         * again.
         */
        fun createForPortalUser(
            baseUrl: String,
            user: String,
            initialLoadableData: PortalUserLoadableData? = null
        ): LoadableImplWithData<PortalUserLoadableData> =
            LoadableImplWithData(
                LoadStatus.NotLoaded,
                PortalUserRequest(baseUrl, user),
                initialLoadableData
            ) { string ->
                json.decodeFromString(PortalUserLoadableData.Companion.serializer(), string)
            }

        /**
         * Takes the group id from the given data and the base URL from the portal. The data is
         * readable at once through getOrNull, but the status is NotLoaded, so the next load still
         * fetches.
         */
        fun createWithPortalGroupLoadableData(loadableData: PortalGroupLoadableData, portal: Portal)
        : LoadableImplWithData<PortalGroupLoadableData> {
            return createForPortalGroup(
                baseUrl = portal.url,
                groupId = loadableData.id,
                initialLoadableData = loadableData,
                loadStatus = LoadStatus.NotLoaded
            )
        }
    }
}
