/*
 * Wraps a native dynamic entity data source and turns its callbacks into Kotlin flows. The
 * constructor reads the native connection status to seed a StateFlow, builds one listener per
 * native event, and registers each listener. Each listener converts its payload and pushes it into
 * a private MutableSharedFlow, which is exposed read-only. Loading goes through a
 * LoadableImplWithCore helper. The suspend operations await native tasks and return failures as
 * Result, but let coroutine cancellation propagate.
 */
package com.sytenix.realtime

import com.sytenix.Loadable
import com.sytenix.LoadStatus
import com.sytenix.LoadableImplWithCore
import com.sytenix.geometry.Geometry
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.convertToPublic
import com.sytenix.internal.jni.CoreConnectionRequestedCallbackListener
import com.sytenix.internal.jni.CoreConnectionStatusChangedCallbackListener
import com.sytenix.internal.jni.CoreDisconnectionRequestedCallbackListener
import com.sytenix.internal.jni.CoreDynamicEntityDataSource
import com.sytenix.internal.jni.CoreDynamicEntityObservationPurgedCallbackListener
import com.sytenix.internal.jni.CoreDynamicEntityObservationReceivedCallbackListener
import com.sytenix.internal.jni.CoreDynamicEntityPurgedCallbackListener
import com.sytenix.internal.jni.CoreDynamicEntityReceivedCallbackListener
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreLoadRequestedCallbackListener
import com.sytenix.internal.platformextensions.createCoreDictionary

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

import java.util.concurrent.CancellationException

/**
 * Represents the abstract base type for data sources that source dynamic entities.
 */
public sealed class DynamicEntityDataSource : Loadable {

    /**
     * Kotlin runs the property initializers below, such as the MutableSharedFlow fields, before
     * this constructor body. So every underscore flow already exists when the listeners are built
     * and registered.
     */
    protected constructor(coreDynamicEntityDataSource: CoreDynamicEntityDataSource) {
        loadableImpl = LoadableImplWithCore(coreDynamicEntityDataSource)
        // This must be assigned before the next lines run, because the connectionError getter
        // reads this field when seeding the initial status.
        this.coreDynamicEntityDataSource = coreDynamicEntityDataSource
        val coreConnectionStatus = coreDynamicEntityDataSource.getConnectionStatus()
        // The initial value combines the native status with whatever native error exists at
        // construction time, so collectors see a real state before any change callback fires.
        _connectionStatus = MutableStateFlow(coreConnectionStatus.toConnectionStatusWithError(error= connectionError))
        connectionStatus = _connectionStatus.asStateFlow()
        // connectionError is read again at callback time, so each new status carries the error the
        // native object holds at that moment, not the one from construction.
        connectionStatusChangedEventCallbackListener = CoreConnectionStatusChangedCallbackListener { coreConnectionStatus ->
            _connectionStatus.value = coreConnectionStatus.toConnectionStatusWithError(error = connectionError)
        }
        connectionRequestedEvent = _connectionRequestedEvent.asSharedFlow()
        // tryEmit never suspends here because the buffer is effectively unbounded. With no
        // collector and no replay, the emitted value is discarded, so late subscribers never see
        // past requests.
        connectionRequestedEventCallbackListener = CoreConnectionRequestedCallbackListener {
            _connectionRequestedEvent.tryEmit(Unit)
        }
        disconnectionRequestedEvent = _disconnectionRequestedEvent.asSharedFlow()
        disconnectionRequestedEventCallbackListener = CoreDisconnectionRequestedCallbackListener {
            _disconnectionRequestedEvent.tryEmit(Unit)
        }
        dynamicEntityObservationPurgedEvent = _dynamicEntityObservationPurgedEvent.asSharedFlow()
        // The !! assumes the conversion never yields null for a native payload. A null would throw
        // inside the callback instead of emitting.
        dynamicEntityObservationPurgedEventCallbackListener = CoreDynamicEntityObservationPurgedCallbackListener { it ->
            _dynamicEntityObservationPurgedEvent.tryEmit(DynamicEntityObservationInfo.Factory.convertToPublic(it)!!)
        }
        dynamicEntityObservationReceivedEvent = _dynamicEntityObservationReceivedEvent.asSharedFlow()
        dynamicEntityObservationReceivedEventCallbackListener = CoreDynamicEntityObservationReceivedCallbackListener { it ->
            _dynamicEntityObservationReceivedEvent.tryEmit(DynamicEntityObservationInfo.Factory.convertToPublic(it)!!)
        }
        dynamicEntityPurgedEvent = _dynamicEntityPurgedEvent.asSharedFlow()
        dynamicEntityPurgedEventCallbackListener = CoreDynamicEntityPurgedCallbackListener { it ->
            _dynamicEntityPurgedEvent.tryEmit(DynamicEntityInfo.Factory.convertToPublic(it)!!)
        }
        dynamicEntityReceivedEvent = _dynamicEntityReceivedEvent.asSharedFlow()
        dynamicEntityReceivedEventCallbackListener = CoreDynamicEntityReceivedCallbackListener { it ->
            _dynamicEntityReceivedEvent.tryEmit(DynamicEntityInfo.Factory.convertToPublic(it)!!)
        }
        loadRequestedEvent = _loadRequestedEvent.asSharedFlow()
        loadRequestedEventCallbackListener = CoreLoadRequestedCallbackListener {
            _loadRequestedEvent.tryEmit(Unit)
        }
        // Registration comes last, after every flow and listener field is assigned. A callback
        // fired during registration therefore finds its target flow ready. Each listener is also
        // kept in a field, so this object holds a reference to it for its whole life.
        coreDynamicEntityDataSource.setConnectionStatusChangedEventCallback(connectionStatusChangedEventCallbackListener)
        coreDynamicEntityDataSource.setConnectionRequestedEventCallback(connectionRequestedEventCallbackListener)
        coreDynamicEntityDataSource.setDisconnectionRequestedEventCallback(disconnectionRequestedEventCallbackListener)
        coreDynamicEntityDataSource.setDynamicEntityObservationPurgedEventCallback(dynamicEntityObservationPurgedEventCallbackListener)
        coreDynamicEntityDataSource.setDynamicEntityObservationReceivedEventCallback(dynamicEntityObservationReceivedEventCallbackListener)
        coreDynamicEntityDataSource.setDynamicEntityPurgedEventCallback(dynamicEntityPurgedEventCallbackListener)
        coreDynamicEntityDataSource.setDynamicEntityReceivedEventCallback(dynamicEntityReceivedEventCallbackListener)
        coreDynamicEntityDataSource.setLoadRequestedEventCallback(loadRequestedEventCallbackListener)
    }

    /**
     * This is not cached; each read queries the native object and converts its error, or yields
     * null when there is none.
     */
    private val connectionError: Throwable?
        get() = coreDynamicEntityDataSource.getConnectionError()?.convertToPublic()

    /**
     * This stays null until purgeOptions is first read. After that, every read returns the same
     * wrapper.
     */
    private var _purgeOptions: DynamicEntityDataSourcePurgeOptions? = null

    /**
     * Indicates when and how far back DynamicEntityObservation/s are purged, and so are no longer in the location history.
     */
    public val purgeOptions: DynamicEntityDataSourcePurgeOptions
        get() {
            // The native purge options are converted only once; later reads reuse the stored
            // wrapper instead of converting again.
            if(_purgeOptions == null) {
                _purgeOptions = DynamicEntityDataSourcePurgeOptions.Factory.convertToPublic(
                    coreDynamicEntityDataSource.getPurgeOptions()
                )
            }
            return _purgeOptions!!
        }

    /**
     * The current connection status of the data source.
     */
    public val connectionStatus: StateFlow<ConnectionStatus>

    /**
     * Returns a [SharedFlow] containing information about a request to connect the data source.
     */
    internal val connectionRequestedEvent: SharedFlow<Unit>

    /**
     * Returns a [SharedFlow] containing information about a request to disconnect the data source.
     */
    internal val disconnectionRequestedEvent: SharedFlow<Unit>

    /**
     * Returns a [SharedFlow] containing information about a DynamicEntityObservation purge.
     */
    public val dynamicEntityObservationPurgedEvent: SharedFlow<DynamicEntityObservationInfo>

    /**
     * Returns a [SharedFlow] containing information about a DynamicEntityObservation receipt.
     */
    public val dynamicEntityObservationReceivedEvent: SharedFlow<DynamicEntityObservationInfo>

    /**
     * Returns a [SharedFlow] containing information about a DynamicEntity purge.
     */
    public val dynamicEntityPurgedEvent: SharedFlow<DynamicEntityInfo>

    /**
     * Returns a [SharedFlow] containing information about a DynamicEntity receipt.
     */
    public val dynamicEntityReceivedEvent: SharedFlow<DynamicEntityInfo>

    /**
     * Returns a [SharedFlow] containing a load requested signal.
     */
    internal val loadRequestedEvent: SharedFlow<Unit>

    /**
     * The LoadStatus of the DynamicEntityDataSource.
     */
    override val loadStatus: StateFlow<LoadStatus>
        get() = loadableImpl.loadStatus

    /**
     * All Loadable members delegate to this helper, which is built around the same native object.
     */
    private val loadableImpl: LoadableImplWithCore

    /**
     * The type of object.
     */
    internal val objectType: DynamicEntityDataSourceType
        get() {
            // This is converted fresh from the native type code on every read; nothing is cached.
            return DynamicEntityDataSourceType.Factory.convertToPublic(coreDynamicEntityDataSource.getObjectType())
        }

    /**
     * The error sent to the native side depends on the status. Failed sends its connectionError,
     * Connecting sends its previousConnectionError, and any other status, such as Connected, sends
     * null. The status code is passed through unchanged.
     */
    internal fun setConnectionStatusAndError(status: ConnectionStatus, statusCode: Int) {
        val connectionError = when (status) {
            is ConnectionStatus.Failed -> status.connectionError
            is ConnectionStatus.Connecting -> status.previousConnectionError
            else -> null
        }
        coreDynamicEntityDataSource.setConnectionStatusAndError(status.coreConnectionStatus, statusCode, connectionError)
    }

    /**
     * This uses the same error selection as the overload above, but passes a reconnect flag
     * instead of a status code.
     */
    internal fun setConnectionStatusAndError(connectionStatus: ConnectionStatus, triggerReconnect: Boolean) {
        val connectionError = when (connectionStatus) {
            is ConnectionStatus.Failed -> connectionStatus.connectionError
            is ConnectionStatus.Connecting -> connectionStatus.previousConnectionError
            else -> null
        }
        coreDynamicEntityDataSource.setConnectionStatusAndErrorWithReconnect(connectionStatus.coreConnectionStatus, connectionError, triggerReconnect)
    }

    /**
     * The interval for how long the DynamicEntityDataSource waits between reconnection attempts.
     */
    public var reconnectionInterval: Double
        get() {
            // This reads straight through to the native object, so a value set from elsewhere is
            // seen at once.
            return coreDynamicEntityDataSource.getReconnectionInterval()
    }
        set(value) {
            // The value is handed to the native object as is; no range check happens on this side.
            coreDynamicEntityDataSource.setReconnectionInterval(value)
    }

    /**
     * The maximum number of retry reconnection attempts for the DynamicEntityDataSource.
     */
    public var maximumReconnectionAttempts: Int
        get() {
            // Like reconnectionInterval, this is a pass-through with no local copy.
            return coreDynamicEntityDataSource.getMaximumReconnectionAttempts()
    }
        set(value) {
            coreDynamicEntityDataSource.setMaximumReconnectionAttempts(value)
    }

    /**
     * Add an observation to the DynamicEntityDataSource.
     */
    public fun addObservation(geometry: Geometry?, attributes: Map<String, Any?>) {
        // A null geometry is passed to the native call as null. The attribute map is converted
        // into a native dictionary with string keys and variant values.
        coreDynamicEntityDataSource.addObservation(
            geometry?.coreGeometry,
            attributes.createCoreDictionary(CoreElementType.STRING, CoreElementType.VARIANT)
        )
    }

    /**
     * Connect the DynamicEntityDataSource.
     */
    public suspend fun connect(): Result<Unit> {
        // runCatching catches every Throwable, including cancellation and a NullPointerException
        // from the !! if the task conversion yields null. Each of these ends up in the Result
        // until the check below.
        val connectResult = runCatching {
            CoreTaskWrapper.Factory.convertToPublic(
                coreDynamicEntityDataSource.connectAsync()
            )!!.await()
        }
        // On the JVM this is the same type kotlinx.coroutines uses for cancellation. Rethrowing it
        // lets a cancelled caller's coroutine stop, instead of receiving a failure Result. Every
        // other error is returned as Result.failure.
        if (connectResult.exceptionOrNull() is CancellationException) {
            throw connectResult.exceptionOrNull()!!
        } else {
            return connectResult
        }
    }

    /**
     * Delete an entity from the DynamicEntityDataSource by ID.
     */
    public suspend fun deleteEntity(entityId: String): Result<Unit> {
        // The entity ID is passed unchanged to the native delete task. Failures follow the same
        // capture-then-rethrow-cancellation pattern as connect.
        val deleteEntityResult = runCatching {
            CoreTaskWrapper.Factory.convertToPublic(
                coreDynamicEntityDataSource.deleteEntityAsync(entityId)
            )!!.await()
        }
        if (deleteEntityResult.exceptionOrNull() is CancellationException) {
            throw deleteEntityResult.exceptionOrNull()!!
        } else {
            return deleteEntityResult
        }
    }

    /**
     * Disconnect the DynamicEntityDataSource.
     */
    public suspend fun disconnect(): Result<Unit> {
        // This has the same structure as connect: await the native task, rethrow cancellation, and
        // return any other outcome as a Result.
        val disconnectResult = runCatching {
            CoreTaskWrapper.Factory.convertToPublic(
                coreDynamicEntityDataSource.disconnectAsync()
            )!!.await()
        }
        if (disconnectResult.exceptionOrNull() is CancellationException) {
            throw disconnectResult.exceptionOrNull()!!
        } else {
            return disconnectResult
        }
    }

    /**
     * Purges all DynamicEntityObservations unconditionally from the data source.
     */
    public suspend fun purgeAll(): Result<Unit> {
        // This awaits the native purge-all task. Cancellation is rethrown and any other failure
        // comes back in the Result.
        val purgeAllResult = runCatching {
            CoreTaskWrapper.Factory.convertToPublic(
                coreDynamicEntityDataSource.purgeAllAsync()
            )!!.await()
        }
        if (purgeAllResult.exceptionOrNull() is CancellationException) {
            throw purgeAllResult.exceptionOrNull()!!
        } else {
            return purgeAllResult
        }
    }

    /**
     * Load control is fully delegated; this class adds no state of its own around loading.
     */
    override fun cancelLoad(): Unit {
        loadableImpl.cancelLoad()
    }

    /**
     * The Result comes straight from the helper, with no extra cancellation handling here.
     */
    override suspend fun load(): Result<Unit> {
        return loadableImpl.load()
    }

    /**
     * This delegates to the helper's retry path, unchanged.
     */
    override suspend fun retryLoad(): Result<Unit> {
        return loadableImpl.retryLoad()
    }

    /**
     * A null info is passed to the native object as null. The user-defined error is forwarded
     * untyped, exactly as given.
     */
    internal fun setLoadInfoAndError(dynamicEntityDataSourceInfo: DynamicEntityDataSourceInfo?, userDefinedError: Any?) {
        coreDynamicEntityDataSource.setLoadInfoAndError(dynamicEntityDataSourceInfo?.coreDynamicEntityDataSourceInfo, userDefinedError)
    }

    /**
     * The CoreDynamicEntityDataSource managed by this DynamicEntityDataSource
     */
    internal val coreDynamicEntityDataSource: CoreDynamicEntityDataSource

    /**
     * The constructor and the status listener write to this flow. Outside code sees it only
     * through the read-only connectionStatus.
     */
    private val _connectionStatus: MutableStateFlow<ConnectionStatus>

    private val connectionStatusChangedEventCallbackListener: CoreConnectionStatusChangedCallbackListener

    /**
     * Int.MAX_VALUE extra capacity means DROP_OLDEST is reached only in theory. In practice,
     * tryEmit from the native callbacks always succeeds without suspending.
     */
    private val _connectionRequestedEvent = MutableSharedFlow<Unit>(extraBufferCapacity = Int.MAX_VALUE, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    private val connectionRequestedEventCallbackListener: CoreConnectionRequestedCallbackListener

    private val _disconnectionRequestedEvent = MutableSharedFlow<Unit>(extraBufferCapacity = Int.MAX_VALUE, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    private val disconnectionRequestedEventCallbackListener: CoreDisconnectionRequestedCallbackListener

    private val _dynamicEntityObservationPurgedEvent = MutableSharedFlow<DynamicEntityObservationInfo>(extraBufferCapacity = Int.MAX_VALUE, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    private val dynamicEntityObservationPurgedEventCallbackListener: CoreDynamicEntityObservationPurgedCallbackListener

    private val _dynamicEntityObservationReceivedEvent = MutableSharedFlow<DynamicEntityObservationInfo>(extraBufferCapacity = Int.MAX_VALUE, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    private val dynamicEntityObservationReceivedEventCallbackListener: CoreDynamicEntityObservationReceivedCallbackListener

    private val _dynamicEntityPurgedEvent = MutableSharedFlow<DynamicEntityInfo>(extraBufferCapacity = Int.MAX_VALUE, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    private val dynamicEntityPurgedEventCallbackListener: CoreDynamicEntityPurgedCallbackListener

    private val _dynamicEntityReceivedEvent = MutableSharedFlow<DynamicEntityInfo>(extraBufferCapacity = Int.MAX_VALUE, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    private val dynamicEntityReceivedEventCallbackListener: CoreDynamicEntityReceivedCallbackListener

    /**
     * This follows the same buffering policy as the other event flows. Load requests are signals
     * with no payload, so the type is Unit.
     */
    private val _loadRequestedEvent = MutableSharedFlow<Unit>(extraBufferCapacity = Int.MAX_VALUE, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    private val loadRequestedEventCallbackListener: CoreLoadRequestedCallbackListener

    /**
     * Factory object for [DynamicEntityDataSource].
     */
    internal object Factory : DynamicEntityDataSourceFactory()
}
