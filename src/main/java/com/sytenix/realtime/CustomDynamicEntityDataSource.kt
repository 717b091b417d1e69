package com.sytenix.realtime

import kotlinx.coroutines.flow.Flow
import com.sytenix.ArcGISEnvironment
import com.sytenix.exceptions.OperationCancelledException
import com.sytenix.geometry.Geometry
import com.sytenix.internal.jni.CoreDynamicEntityDataSource
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineStart.UNDISPATCHED
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

/**
 * A [DynamicEntityDataSource] that tracks dynamic entities based on a feed.
 * There are [onLoadRequest], [onConnectionRequest], and [onDisconnectionRequest] methods. For more information,
 * visit the method documentation.
 */
public class CustomDynamicEntityDataSource(
    public val feedProvider: EntityFeedProvider
) : DynamicEntityDataSource(CoreDynamicEntityDataSource()) {

    internal var currentConnectionRequestJob: Job? = null
    private var currentCollectionJob: Job? = null

    init {
        // when the load is requested
        ArcGISEnvironment.scope.launch(start = UNDISPATCHED) {
            loadRequestedEvent.collect {
                onLoadRequest()
            }
        }
        // when the connection is requested
        ArcGISEnvironment.scope.launch(start = UNDISPATCHED) {
            connectionRequestedEvent.collect {
                // Each request runs in its own child coroutine, so this collector keeps receiving
                // requests while onConnect is suspended.
                launch(start = UNDISPATCHED) {
                    // Only the most recent connection job is kept here, so that a disconnection
                    // can cancel a connection that is still pending.
                    currentConnectionRequestJob = coroutineContext[Job]
                    onConnectionRequest()
                }
            }
        }
        // when the disconnection is requested
        ArcGISEnvironment.scope.launch(start = UNDISPATCHED) {
            // This collector is separate from the connection collector, so a disconnection is
            // handled even while a connection is still in progress.
            disconnectionRequestedEvent.collect {
                onDisconnectionRequest()
            }
        }
    }

    /**
     * Handles the custom client connecting to the real time system.
     *
     * Calls the [feedProvider]'s [EntityFeedProvider.onConnect] method.
     *
     * Also collects from the feed provider; for each [event] feed received:
     * - If the [event] is a [FeedEvent.ConnectionFailure], sets the connection status to failed and quits.
     * - If the [event] is a [FeedEvent.NewObservation], adds an observation. If adding an observation causes an error,
     * the method ignores it and continues processing further events.
     * - If the [event] is a [FeedEvent.EntityDeletion], deletes the entity.
     */
    private suspend fun onConnectionRequest() {
        try {
            // collect from the feed
            ArcGISEnvironment.scope.launch(start = UNDISPATCHED) {
                // Because the launch is undispatched, this job is recorded before onConnect runs,
                // so a failure or a disconnection can always find it. It runs in the environment
                // scope, not as a child of the connection job, so collection continues after
                // onConnectionRequest returns.
                this@CustomDynamicEntityDataSource.currentCollectionJob = coroutineContext[Job]
                feedProvider.getFeed().collect {
                    when (it) {
                        is FeedEvent.NewObservation -> {
                            try {
                                // A failed observation is dropped, so one bad event does not end
                                // the feed.
                                addObservation(it.geometry, it.attributes)
                            } catch (ex: CancellationException) {
                                // forward cancellation
                                throw ex
                            } catch (ex: Throwable) {
                                // ignore and continue
                            }
                        }

                        is FeedEvent.ConnectionFailure -> {
                            // report the connection failure
                            setConnectionStatusAndError(
                                connectionStatus = ConnectionStatus.Failed(it.cause),
                                triggerReconnect = it.reconnect
                            )
                            // stop collecting the feed
                            throw CancellationException()
                        }

                        is FeedEvent.EntityDeletion -> {
                            // Deletion runs as a child of the collection job, so cancelling the
                            // collection also cancels deletions that have not finished.
                            launch(start = UNDISPATCHED) {
                                deleteEntity(it.entityId)
                            }
                        }
                    }
                }
            }
            // connect
            runCatching {
                feedProvider.onConnect()
            }.onFailure {
                // forward cancellation
                if (it is CancellationException) throw it
            }.also {
                // This is a cancellation point after onConnect, whether it succeeded or failed. If
                // a disconnection cancelled this job during onConnect, it throws here, so
                // Connected is never reported and the outer catch reports the cancellation
                // instead.
                yield()
            }.getOrElse { ex ->
                // stop the feed collection
                currentCollectionJob?.cancelAndJoin()
                // The job is cleared so that a later disconnection does not try to cancel a job
                // that has already finished.
                currentCollectionJob = null
                // if it throws, set the connection status to failed
                setConnectionStatusAndError(
                    connectionStatus = ConnectionStatus.Failed(ex),
                    triggerReconnect = true
                )
                // Returning here skips reporting Connected, and the collection has already been
                // stopped.
                return
            }
            // set the connection status to connected
            setConnectionStatusAndError(ConnectionStatus.Connected, false)
        } catch (ex: CancellationException) {
            // report the cancelled connection, then forward the cancellation
            setConnectionStatusAndError(
                connectionStatus = ConnectionStatus.Failed(
                    OperationCancelledException(
                        "Pending custom dynamic entity data source connection was cancelled by a call to disconnect."
                    )
                ),
                triggerReconnect = false
            )
            // The cancellation is rethrown so the job completes as cancelled rather than normally.
            throw ex
        }
    }

    /**
     * Handles the custom client disconnecting from the real time system.
     *
     * Calls the [feedProvider]'s [EntityFeedProvider.onDisconnect] method.
     */
    private suspend fun onDisconnectionRequest() {
        // Feed collection is stopped first so that no observations arrive after the disconnection.
        // Then any pending connection is cancelled, and only after that is the provider's
        // onDisconnect called.
        runCatching {
            currentCollectionJob?.let {
                it.cancelAndJoin()
                currentCollectionJob = null
            }

            currentConnectionRequestJob?.let {
                // Joining lets the cancelled connection report its own Failed status first. The
                // Disconnected status set on success then replaces it.
                it.cancelAndJoin()
                currentConnectionRequestJob = null
            }
            feedProvider.onDisconnect()
        }.onSuccess {
            setConnectionStatusAndError(ConnectionStatus.Disconnected, false)
        }.onFailure { ex ->
            if (ex is CancellationException) {
                // When the cancellation is forwarded, the connection status is left unchanged.
                throw ex
            } else {
                setConnectionStatusAndError(ConnectionStatus.Failed(ex), false)
            }
        }
    }

    /**
     * Loads the custom client.
     *
     * Calls the [feedProvider]'s [EntityFeedProvider.onLoad] method.
     */
    private suspend fun onLoadRequest() {
        runCatching {
            // On failure, the load info is null and the exception is recorded as the load error.
            feedProvider.onLoad()
        }.onFailure {
            // forward cancellation
            if (it is CancellationException) throw it
        }.also {
            // set both the load info, and the error if the load failed
            setLoadInfoAndError(it.getOrNull(), it.exceptionOrNull())
        }
    }

    /**
     * A source of entity observation events for a custom dynamic entity data source.
     *
     * Implement this interface to define how entity is loaded, how it connects to a data stream, and how it emits
     * entity observations over a feed.
     *
     * The three lifecycle methods represent distinct phases of a data source session:
     * - [onLoad] provides the information about the data source.
     * - [onConnect] establishes the session with the remote source.
     * - [onDisconnect] tears down an active session.
     */
    public interface EntityFeedProvider {
        /**
         * Called when the data source is loaded.
         * Use this method to return the information about this data source.
         *
         * @return info about this data source
         */
        public suspend fun onLoad(): DynamicEntityDataSourceInfo

        /**
         * Called when establishing a connection to the remote source. Use this method to initiate the connection.
         */
        public suspend fun onConnect()

        /**
         * Called when disconnecting from the remote source.
         * Use this method to tear down the active connection.
         */
        public suspend fun onDisconnect()

        /**
         * Gets the feed of entity observation events handled by this data source.
         *
         * @return a feed of entity observation events
         */
        public fun getFeed(): Flow<FeedEvent>
    }

    /**
     * Represents an event that occurs within a [EntityFeedProvider].
     */
    public sealed class FeedEvent {
        /**
         * Occurs when a new entity observation is received from the remote source.
         *
         * @property geometry the entity's location, or null if the entity is nonspatial, (non-geographic).
         * @property attributes a map of attribute properties associated with this entity observation.
         */
        public data class NewObservation(
            val geometry: Geometry?,
            val attributes: Map<String, Any>
        ) : FeedEvent()

        /**
         * Occurs when an entity can be deleted from this source.
         *
         * @property entityId the id of the entity being deleted
         */
        public data class EntityDeletion(val entityId: String) : FeedEvent()

        /**
         * Occurs when an error happens that prevents future observations from being received.
         *
         * @property cause the cause of the connection error
         * @property reconnect whether the system should try to reconnect.
         */
        public data class ConnectionFailure(val cause: Exception, val reconnect: Boolean) : FeedEvent()
    }
}
