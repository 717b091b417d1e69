package com.sytenix

import com.sytenix.internal.convertToPublic
import com.sytenix.internal.jni.CoreDoneLoadingCallbackListener
import com.sytenix.internal.jni.CoreError
import com.sytenix.internal.jni.CoreLoadStatusChangedCallbackListener
import com.sytenix.internal.jni.CoreLoadable
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/**
 * The implementation of a [Loadable] backed by the native CoreLoadable.
 */
internal open class LoadableImplWithCore(val coreLoadable: CoreLoadable) : Loadable {
    /**
     * This starts from the native loadable's current state, so an object that is already loaded
     * reports that state at once.
     */
    private val _loadStatus = MutableStateFlow(
        LoadStatus.convertToPublic(coreLoadable.loadStatus, coreLoadable.loadError)
    )

    /**
     * The LoadStatus of the Loadable.
     */
    override val loadStatus: StateFlow<LoadStatus> = _loadStatus.asStateFlow()

    // Listens for changes in the load status of the native loadable
    private val coreLoadStatusChangedCallback = CoreLoadStatusChangedCallbackListener { status ->
        updateStatus(LoadStatus.convertToPublic(status, coreLoadable.loadError))
    }

    /**
     * There is no replay, so only current collectors get an emission. One buffer slot with
     * DROP_OLDEST means tryEmit never suspends or fails when called from the native callback.
     */
    private val doneLoadingSharedFlow = MutableSharedFlow<CoreError?>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    // Called when the native loading is completed, with the error if it failed
    private val coreDoneLoadingCallback = CoreDoneLoadingCallbackListener { e ->
        doneLoadingSharedFlow.tryEmit(e)
    }

    init {
        // Setup the callback to listen for changes in the load status
        coreLoadable.setLoadStatusChangedCallback(coreLoadStatusChangedCallback)

        // Setup the callback for when the loading is completed
        coreLoadable.setDoneLoadingCallback(coreDoneLoadingCallback)
    }

    /**
     * Requests the native loadable to load and waits until the load is done and the
     * [LoadStatus] is terminal. The [Result] is a failure if the loading reported an error.
     * A CancellationException is rethrown.
     */
    override suspend fun load(): kotlin.Result<Unit> {
        var result: kotlin.Result<Unit> = kotlin.Result.success(Unit)
        kotlin.runCatching {
            // UNDISPATCHED runs the collector up to its first suspension right away, so it is
            // subscribed before the native load starts. The flow has no replay, so a completion
            // emitted before subscribing would be lost and join would hang.
            val job = ArcGISEnvironment.scope.launch(start = CoroutineStart.UNDISPATCHED) {
                // Only the first completion after the request is of interest
                doneLoadingSharedFlow.take(1).collect { e ->
                    result = e?.let {
                        kotlin.Result.failure(e.convertToPublic())
                    } ?: kotlin.Result.success(Unit)
                }
            }
            coreLoadable.load()
            // Joining makes sure result has been set by the collector before it is read.
            job.join()
            // The done callback and the status callback are separate, so this waits until
            // loadStatus also shows a terminal value before returning.
            loadStatus.first { status ->
                status.isTerminal()
            }
        }.getOrElse {
            // Cancellation is rethrown so the caller's cancellation propagates. Any other
            // exception becomes a failed Result.
            result = when (it) {
                is CancellationException -> throw it
                else -> kotlin.Result.failure(it)
            }
        }
        return result
    }

    /**
     * Requests the native loadable to retry loading and waits until the load is done and the
     * [LoadStatus] is terminal. The [Result] is a failure if the loading reported an error.
     * A CancellationException is rethrown.
     */
    override suspend fun retryLoad(): kotlin.Result<Unit> {
        var result: kotlin.Result<Unit> = kotlin.Result.success(Unit)
        kotlin.runCatching {
            // As in load, subscribing before retryLoad is called keeps the completion from being
            // missed.
            val job = ArcGISEnvironment.scope.launch(start = CoroutineStart.UNDISPATCHED) {
                // Only the first completion after the request is of interest
                doneLoadingSharedFlow.take(1).collect { e ->
                    result = e?.let {
                        kotlin.Result.failure(e.convertToPublic())
                    } ?: kotlin.Result.success(Unit)
                }
            }
            coreLoadable.retryLoad()
            job.join()
            loadStatus.first { status -> status.isTerminal() }
        }.getOrElse {
            result = when (it) {
                is CancellationException -> throw it
                else -> kotlin.Result.failure(it)
            }
        }
        return result
    }

    /**
     * Cancels the current load operation of the native loadable.
     */
    override fun cancelLoad() {
        coreLoadable.cancelLoad()
    }

    /**
     * This will update the [LoadStatus] in the LoadStatus flow to the [newLoadStatus].
     */
    fun updateStatus(newLoadStatus: LoadStatus) {
        _loadStatus.value = newLoadStatus
    }
}
