package com.sytenix.navigation

import com.sytenix.ResourceProvider
import com.sytenix.Resourceable
import com.sytenix.ResourceableImpl
import com.sytenix.UnitSystem
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.convertToPublic
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreNewVoiceGuidanceCallbackListener
import com.sytenix.internal.jni.CoreRerouteCompletedCallbackListener
import com.sytenix.internal.jni.CoreRerouteStartedCallbackListener
import com.sytenix.internal.jni.CoreRouteTracker
import com.sytenix.internal.jni.CoreSpeechEngineReadyCallbackListener
import com.sytenix.internal.jni.CoreTrackingStatusChangedCallbackListener
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.location.Location
import com.sytenix.tasks.networkanalysis.RouteResult

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

import java.util.concurrent.CancellationException

/**
 * A Route Tracker follows locations along a route that was obtained from a route task and
 * reports the tracking status, rerouting events and voice guidance.
 */
public class RouteTracker(
    /**
     * The underlying [CoreRouteTracker].
     */
    internal val coreRouteTracker: CoreRouteTracker
) : Resourceable by ResourceableImpl(coreRouteTracker) {

    /**
     * Creates a RouteTracker for the route at [routeIndex] in [routeResult].
     */
    public constructor(routeResult: RouteResult, routeIndex: Int, skipCoincidentStops: Boolean) : this(coreRouteTracker = CoreRouteTracker(routeResult.coreRouteResult, routeIndex, skipCoincidentStops))

    /**
     * Tells the [RouteTracker] whether an embedding speech engine is ready.
     */
    private lateinit var isSpeechEngineReady :()-> Boolean

    /**
     * The tracking status of the RouteTracker.
     */
    private val _trackingStatus: MutableStateFlow<TrackingStatus?> = MutableStateFlow(TrackingStatus.Factory.convertToPublic(coreRouteTracker.trackingStatus))

    public val trackingStatus: StateFlow<TrackingStatus?> = _trackingStatus.asStateFlow()

    /**
     * The StateFlow skips a value equal to the current one, so repeated identical statuses are not
     * re-delivered to collectors.
     */
    private val trackingStatusChangedCallbackListener = CoreTrackingStatusChangedCallbackListener { coreTrackingStatus ->
        _trackingStatus.value = TrackingStatus.Factory.convertToPublic(coreTrackingStatus)
    }

    /**
     * Emitted when a new [VoiceGuidance] is generated.
     */
    private val _newVoiceGuidance: MutableSharedFlow<VoiceGuidance> = MutableSharedFlow<VoiceGuidance>(extraBufferCapacity = Int.MAX_VALUE, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    public val newVoiceGuidance: SharedFlow<VoiceGuidance> = _newVoiceGuidance.asSharedFlow()

    /**
     * A conversion that yields null throws here, so a core voice guidance value must always
     * convert to non-null.
     */
    private val newVoiceGuidanceCallbackListener = CoreNewVoiceGuidanceCallbackListener { coreVoiceGuidance ->
        _newVoiceGuidance.tryEmit(VoiceGuidance.Factory.convertToPublic(coreVoiceGuidance)!!)
    }

    /**
     * Emitted when an ongoing rerouting is completed.
     */
    private val _rerouteCompleted: MutableSharedFlow<Result<TrackingStatus>> = MutableSharedFlow<Result<TrackingStatus>>(extraBufferCapacity = Int.MAX_VALUE, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    public val rerouteCompleted: SharedFlow<Result<TrackingStatus>> = _rerouteCompleted.asSharedFlow()

    /**
     * A non-null exception always wins and is reported as a failure. Otherwise the status must
     * convert to non-null, or the double bang throws.
     */
    private val rerouteCompletedCallbackListener = CoreRerouteCompletedCallbackListener { coreTrackingStatus, exception ->
        if(exception != null) {
            _rerouteCompleted.tryEmit(Result.failure(exception.convertToPublic()))
        } else {
            _rerouteCompleted.tryEmit(Result.success(TrackingStatus.Factory.convertToPublic(coreTrackingStatus)!!))
        }
    }

    /**
     * Emitted when a rerouting starts.
     */
    private val _rerouteStarted: MutableSharedFlow<Unit> = MutableSharedFlow<Unit>(extraBufferCapacity = Int.MAX_VALUE, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    public val rerouteStarted: SharedFlow<Unit> = _rerouteStarted.asSharedFlow()

    private val rerouteStartedCallbackListener = CoreRerouteStartedCallbackListener {
        _rerouteStarted.tryEmit(Unit)
    }

    /**
     * The core passes a reference and reads the answer from its value, so the lambda's Boolean is
     * written back rather than returned.
     */
    private val speechEngineReadyCallbackListener = CoreSpeechEngineReadyCallbackListener { coreElementReference ->
        coreElementReference.value = getCoreElementFromSpeechEngineReadyStatus()
    }

    /**
     * Wraps the result of [isSpeechEngineReady] in a [CoreElement] for the core callback.
     */
    private fun getCoreElementFromSpeechEngineReadyStatus(): CoreElement = CoreElement.fromBool(this.isSpeechEngineReady.invoke())

    /**
     * Cancels ongoing rerouting.
     */
    public fun cancelRerouting() {
        coreRouteTracker.cancelRerouting()
    }

    /**
     * Disables automatic rerouting when tracking the current location.
     */
    public fun disableRerouting() {
        coreRouteTracker.disableRerouting()
    }

    /**
     * Enables automatic rerouting when tracking the current location, using the given [parameters].
     */
    public suspend fun enableRerouting(parameters: ReroutingParameters): Result<Unit> {
        // runCatching catches everything, including CancellationException. The check that follows
        // rethrows cancellation so the calling coroutine still cancels.
        val result = kotlin.runCatching<Unit> {
            CoreTaskWrapper.Factory.convertToPublic(coreRouteTracker.enableReroutingAsync(parameters.coreReroutingParameters))!!.await()
            return@runCatching
        }
        // Cancellation is propagated instead of being returned as a failure.
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        return result
    }

    /**
     * Generates voice guidance.
     */
    public fun generateVoiceGuidance(): VoiceGuidance? {
        return VoiceGuidance.Factory.convertToPublic(coreRouteTracker.generateVoiceGuidance())
    }

    /**
     * Indicates whether stops with coincident geometry are skipped.
     */
    public val skipCoincidentStops: Boolean
        get() = coreRouteTracker.skipCoincidentStops

    /**
     * Indicates whether rerouting is enabled.
     */
    public val isReroutingEnabled: Boolean
        get() = coreRouteTracker.isReroutingEnabled

    /**
     * The unit system used for voice guidance.
     */
    public var voiceGuidanceUnitSystem: UnitSystem
        get() = UnitSystem.Factory.convertToPublic(coreRouteTracker.voiceGuidanceUnitSystem)
        set(value) {
            // No value is cached on this side, so the getter always reads back whatever the core
            // holds.
            coreRouteTracker.voiceGuidanceUnitSystem = value.coreUnitSystem
        }

    /**
     * Sets the callback that reports whether an embedding speech engine is ready.
     */
    public fun setSpeechEngineReadyCallback(speechEngineReady: ()-> Boolean) {
        // This replaces the default that always answers true. Each later core query invokes the
        // latest callback set.
        this.isSpeechEngineReady = speechEngineReady
    }

    /**
     * Switches tracking to the next destination of the route.
     */
    public suspend fun switchToNextDestination(): Result<Unit> {
        val result = kotlin.runCatching<Unit> {
            CoreTaskWrapper.Factory.convertToPublic(coreRouteTracker.switchToNextDestinationAsync())!!.await()
            return@runCatching
        }
        // Cancellation is propagated instead of being returned as a failure.
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        return result
    }

    /**
     * Matches a location to the current route and updates state.
     */
    public suspend fun trackLocation(location: Location): Result<Unit> {
        val result = kotlin.runCatching<Unit> {
            CoreTaskWrapper.Factory.convertToPublic(coreRouteTracker.trackLocationAsync(location.coreLocation))!!.await()
            return@runCatching
        }
        // Cancellation is propagated instead of being returned as a failure.
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        return result
    }

    /**
     * Updates the route result and route index used for tracking.
     */
    internal suspend fun updateRouteResult(routeResult: RouteResult, routeIndex: Int): Result<Unit> {
        val result = kotlin.runCatching<Unit> {
            CoreTaskWrapper.Factory.convertToPublic(coreRouteTracker.updateRouteResultAsync(routeResult.coreRouteResult, routeIndex))!!.await()
            return@runCatching
        }
        // Cancellation is propagated instead of being returned as a failure.
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        return result
    }

    /**
     * Wrapping runs the primary constructor, whose init registers this new instance's listeners
     * and resource provider on the core tracker.
     */
    public object Factory : WrappingFactory<CoreRouteTracker, RouteTracker>(::RouteTracker)

    /**
     * Properties initialize in declaration order, so every listener above already exists here. The
     * default answer of true is set before the speech callback is registered, so the core never
     * reads the lateinit before it has a value.
     */
    init {
        this.isSpeechEngineReady = { true }
        this.coreRouteTracker.apply {
            setTrackingStatusChangedCallback(trackingStatusChangedCallbackListener)
            setNewVoiceGuidanceCallback(newVoiceGuidanceCallbackListener)
            setRerouteCompletedCallback(rerouteCompletedCallbackListener)
            setRerouteStartedCallback(rerouteStartedCallbackListener)
            setSpeechEngineReadyCallback(speechEngineReadyCallbackListener)
            setResourceProvider(ResourceProvider.coreResourceProvider)
        }
    }
}
