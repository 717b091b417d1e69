package com.sytenix.mapping.view.internal

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.Lifecycle
import com.sytenix.internal.kotlinextensions.launchAndCollectIn
import com.sytenix.mapping.view.DoubleTapEvent
import com.sytenix.mapping.view.DoubleXY
import com.sytenix.mapping.view.DownEvent
import com.sytenix.mapping.view.FlingEvent
import com.sytenix.mapping.view.GeometryEditorDragEndEvent
import com.sytenix.mapping.view.GeometryEditorDragMoveEvent
import com.sytenix.mapping.view.LongPressEvent
import com.sytenix.mapping.view.MapView
import com.sytenix.mapping.view.MapViewInteractionOptions
import com.sytenix.mapping.view.PanChangeEvent
import com.sytenix.mapping.view.RotationChangeEvent
import com.sytenix.mapping.view.ScaleChangeEvent
import com.sytenix.mapping.view.SingleTapConfirmedEvent
import com.sytenix.mapping.view.TwoPointerTapEvent
import com.sytenix.mapping.view.UpEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

/**
 * Custom implementation of [View.OnTouchListener] that handles touch events on the [mapView].
 */
public class DefaultMapViewOnTouchListener(context: Context, private val mapView: MapView) :
    View.OnTouchListener {

    /**
     * Contains threshold values and timeout values to be used as cutoffs when recognizing gestures.
     *
     * This instance relies on the [context] to derive proper dimension values.
     */
    private val thresholdsAndTimeouts: ThresholdsAndTimeouts =
        ThresholdsAndTimeouts.fromContext(context)

    /**
     * Contains pointer data for all touch events (valid or invalid) and the interrelationships
     * between the pointers (e.g. distances between pointers and speeds of movement of the pointers).
     */
    private val currentGestureState: GestureState = GestureState(thresholdsAndTimeouts)

    /**
     * Specifies flags to configure user interaction behaviors allowed on [mapView].
     */
    public var interactionOptions: MapViewInteractionOptions = MapViewInteractionOptions()

    /**
     * Instance dedicated to processing single tap events
     */
    private val singleTapConfirmedGestureRecognizer =
        SingleTapConfirmedGestureRecognizer(
            currentGestureState,
            thresholdsAndTimeouts,
            mapView.scope
        )

    /**
     * Instance dedicated to processing drag events
     */
    private val panGestureRecognizer =
        PanGestureRecognizer(
            currentGestureState,
            thresholdsAndTimeouts
        )

    /**
     * Instance dedicated to processing rotate gesture events
     */
    private val rotateGestureRecognizer =
        RotateGestureRecognizer(
            currentGestureState,
            thresholdsAndTimeouts,
            interactionOptions
        )

    /**
     * Instance dedicated to processing rotation changes
     */
    internal val mapViewRotator = MapViewRotator()

    /**
     * Instance dedicated to processing double tap gesture events.
     */
    private val doubleTapGestureRecognizer =
        DoubleTapGestureRecognizer(currentGestureState, thresholdsAndTimeouts)

    /**
     * Instance dedicated to processing DoubleTapDrag gesture events
     */
    private val doubleTapDragGestureRecognizer =
        DoubleTapDragGestureRecognizer(currentGestureState, thresholdsAndTimeouts) {
            // The display metrics are read each time the lambda runs, not once at construction.
            val displayMetrics = context.resources.displayMetrics
            DoubleXY(
                displayMetrics.widthPixels.toDouble(),
                displayMetrics.heightPixels.toDouble()
            )
        }

    /**
     * Instance dedicated to processing Long Press gestures.
     */
    private val longPressGestureRecognizer = LongPressGestureRecognizer(
        currentGestureState, thresholdsAndTimeouts,
        { isMagnifying },
        {
            // Returns `true` if the geometry editor started a dragging interaction, in which
            // case the started drag is cancelled again.
            val started = mapView.geometryEditorDragStart(it)
            // A true result is a probe only. The drag is cancelled immediately so that no geometry
            // editor drag is left open by the long press check.
            if (started) {
                mapView.geometryEditorCancel()
            }
            started
        },
        scope = mapView.scope
    )

    /**
     * Instance dedicated to processing Two Point Tap gestures.
     */
    private val twoPointerTapGestureRecognizer =
        TwoPointerTapGestureRecognizer(currentGestureState, thresholdsAndTimeouts)

    /**
     * Instance dedicated to processing pinch (a.k.a. scale/zoom) gestures.
     */
    private val pinchGestureRecognizer = PinchGestureRecognizer(
        currentGestureState,
        thresholdsAndTimeouts,
        interactionOptions,
        { mapView.useLocationDisplayAnchor() }
    )

    /**
     * Instance dedicated to processing drag events during an ongoing geometry edit.
     */
    private val geometryEditorDragRecognizer =
        GeometryEditorDragGestureRecognizer(
            currentGestureState,
            { mapView.geometryEditorDragStart(it) }
        )

    /**
     * List of all recognizer instances, in the order in which they receive touch events.
     */
    private val recognizers: List<GestureRecognizer> = listOf(
        geometryEditorDragRecognizer,
        pinchGestureRecognizer,
        panGestureRecognizer,
        singleTapConfirmedGestureRecognizer,
        twoPointerTapGestureRecognizer,
        rotateGestureRecognizer,
        doubleTapGestureRecognizer,
        longPressGestureRecognizer,
        doubleTapDragGestureRecognizer,
    )

    /**
     * True if the magnifier is currently shown, and false otherwise. The magnifier should
     * be displayed while the user is long pressing on the `MapView`.
     */
    private var isMagnifying = false

    /**
     * Every flow has no replay, a one-slot buffer and DROP_OLDEST, so tryEmit never suspends or
     * fails on the touch thread. Values emitted while nobody collects are lost, and a slow
     * collector sees only the latest value.
     */
    private val _onDown: MutableSharedFlow<DownEvent> =
        MutableSharedFlow(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    private val _onUp: MutableSharedFlow<UpEvent> =
        MutableSharedFlow(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    private val _onSingleTapConfirmed: MutableSharedFlow<SingleTapConfirmedEvent> =
        MutableSharedFlow(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    private val _onDoubleTap: MutableSharedFlow<DoubleTapEvent> =
        MutableSharedFlow(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    private val _onLongPress: MutableSharedFlow<LongPressEvent> =
        MutableSharedFlow(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    private val _onTwoPointerTap: MutableSharedFlow<TwoPointerTapEvent> =
        MutableSharedFlow(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    private val _onPan: MutableSharedFlow<PanChangeEvent> =
        MutableSharedFlow(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    private val _onRotate: MutableSharedFlow<RotationChangeEvent> =
        MutableSharedFlow(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    private val _onScale: MutableSharedFlow<ScaleChangeEvent> =
        MutableSharedFlow(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    private val _onDoubleTapDragInternal:
            MutableSharedFlow<DoubleTapDragGestureRecognizer.RecognizerDoubleTapDragEvent> =
        MutableSharedFlow(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * Typed as Any because the merged scale and double-tap-drag events are mapped to Unit before
     * being emitted here.
     */
    internal val _onInteractiveZooming: MutableSharedFlow<Any> =
        MutableSharedFlow(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * Returns a flow of [DownEvent] corresponding to the start of a down event.
     */
    public val onDown: SharedFlow<DownEvent> = _onDown.asSharedFlow()
    /**
     * Returns a flow of [UpEvent] corresponding to the start of an up event.
     */
    public val onUp: SharedFlow<UpEvent> = _onUp.asSharedFlow()
    /**
     * Returns a flow of [SingleTapConfirmedEvent] corresponding to an interactive single tap action.
     */
    public val onSingleTapConfirmed: SharedFlow<SingleTapConfirmedEvent> =
        _onSingleTapConfirmed.asSharedFlow()
    /**
     * Returns a flow of [DoubleTapEvent] corresponding to an interactive double tap action.
     */
    public val onDoubleTap: SharedFlow<DoubleTapEvent> = _onDoubleTap.asSharedFlow()
    /**
     * Returns a flow of [LongPressEvent] corresponding to an interactive long press action.
     */
    public val onLongPress: SharedFlow<LongPressEvent> = _onLongPress.asSharedFlow()
    /**
     * Returns a flow of [TwoPointerTapEvent] corresponding to an interactive two-pointer tap action.
     */
    public val onTwoPointerTap: SharedFlow<TwoPointerTapEvent> = _onTwoPointerTap.asSharedFlow()
    /**
     * Returns a flow of [PanChangeEvent] corresponding to an interactive pan action.
     */
    public val onPan: SharedFlow<PanChangeEvent> = _onPan.asSharedFlow()
    /**
     * Returns a flow of [RotationChangeEvent] corresponding to an interactive rotation action.
     */
    public val onRotate: SharedFlow<RotationChangeEvent> = _onRotate.asSharedFlow()
    /**
     * Returns a flow of [ScaleChangeEvent] corresponding to an interactive scale action.
     */
    public val onScale: SharedFlow<ScaleChangeEvent> = _onScale.asSharedFlow()


    /**
     * Emits whenever the [MapView] is zoomed interactively, either by a scale gesture or by a
     * double tap drag gesture.
     */
    public val onInteractiveZooming: SharedFlow<Any> = _onInteractiveZooming.asSharedFlow()

    /**
     * Handling rotate events propagated from the [rotateGestureRecognizer] by notifying
     * typed rotation events.
     */
    internal inner class MapViewRotator {

        /**
         * The current rotation. It is calculated by adding up the incremental changes in rotation
         * since the rotate started.
         */
        private var currentRotation: Double = 0.0

        /**
         * Fired whenever a rotate event is started.
         *
         * Initialize the rotate value from the current map rotation.
         */
        fun onRotationStartEvent() {
            // The accumulated rotation is seeded from the map's current rotation so that deltas
            // continue from the present orientation instead of from zero.
            currentRotation = mapView.mapRotation.value
        }

        /**
         * Perform the rotation and notify the [onRotate] flow
         */
        fun onRotationChangeEvent(rotationChangeEvent: RotationChangeEvent) {
            // Compute the constrained rotation
            currentRotation =
                normalize(currentRotation + rotationChangeEvent.deltaSinceLastEvent)
            // Only perform the actual rotation if interactions are enabled.
            if (interactionOptions.isEnabled && interactionOptions.isRotateEnabled) {
                // Snapping is applied only to the value passed to the map. currentRotation keeps
                // the unsnapped sum, so once the user rotates past the threshold the map leaves
                // north again. currentRotation is updated even when rotation is disabled.
                mapView.rotate(
                    snapToNorth(
                        currentRotation,
                        interactionOptions.snapToNorthThreshold
                    ),
                    rotationChangeEvent.midpoint
                )
            }
            // Emitted whether or not the map was rotated.
            _onRotate.tryEmit(rotationChangeEvent)
        }
    }

    /**
     * Fired when a double tap gesture has been recognized by the DoubleTapGestureRecognizer.
     *
     * On double tap, the map is zoomed in at the tap location by the zoom factor defined by
     * interactionOptions.
     */
    internal fun onRecognizerDoubleTap(recognizerDoubleTapEvent: DoubleTapGestureRecognizer.RecognizerDoubleTapEvent) {
        // update map view if interactions are enabled and zoom interactions are enabled
        if (interactionOptions.isEnabled && interactionOptions.isZoomEnabled) {
            // Double tap zooms in at the tap point, and a two-pointer tap zooms out at the
            // midpoint. Both use the same zoomFactor.
            mapView.zoomInAnimated(
                recognizerDoubleTapEvent.screenCoordinate,
                interactionOptions.zoomFactor
            )
        }
        // Emitted even when zooming is disabled, so user code can still react to the gesture.
        _onDoubleTap.tryEmit(
            DoubleTapEvent(
                screenCoordinate = recognizerDoubleTapEvent.screenCoordinate,
                mapPoint = mapView.screenToLocation(recognizerDoubleTapEvent.screenCoordinate),
                motionEvent = recognizerDoubleTapEvent.motionEvent
            )
        )
    }

    /**
     * Fired when a scale gesture has been recognized by the PinchGestureRecognizer.
     * This event provides the focus point and scale factor change since the last event.
     */
    internal fun onRecognizerScaleChange(scaleChangeEvent: ScaleChangeEvent) {
        // The zoom is skipped when interaction is disabled, but observers of onScale still receive
        // every event.
        if (interactionOptions.isEnabled && interactionOptions.isZoomEnabled) {
            // The End status carries no further change, so only the flow is notified.
            if (scaleChangeEvent.status != ScaleChangeEvent.ScaleStatus.End) {
                // The current scale is divided by the incremental factor. A factor of 2 at scale
                // 10000 gives 5000 (zoom in), and a factor of 0.5 gives 20000.
                val boundedScale = mapView.mapScale.value
                if (!boundedScale.isNaN()) {
                    // Calculate incremental scale and perform the scaling operation
                    mapView.zoomToScale(
                        boundedScale / scaleChangeEvent.scaleFactor,
                        scaleChangeEvent.focusPoint
                    )
                }
            }
        }
        _onScale.tryEmit(scaleChangeEvent)
    }

    /**
     * Handles interactive zooming of the map view based on a DoubleTapDrag gesture.
     */
    internal fun onRecognizerDoubleTapDrag(doubleTapDragEvent: DoubleTapDragGestureRecognizer.RecognizerDoubleTapDragEvent) {
        // Zoom the map view if interactions are enabled and zoom interactions are enabled
        if (interactionOptions.isEnabled && interactionOptions.isZoomEnabled) {
            // calculate the center point of the visible part of the map view. This is
            // the point the zoom will be anchored to

            val visibleRect = Rect()
            // The zoom is anchored at the centre of the visible part of the view, not at the
            // finger, because the finger keeps moving during the drag.
            mapView.getLocalVisibleRect(visibleRect)
            val boundedScale = mapView.mapScale.value
            // The drag delta is negated, clamped to [-0.25, 0.25], then mapped to a factor in
            // [0.25, 1.75]. Dragging down by 10% of the height (y = 0.1) gives -0.1 * 3 + 1 = 0.7,
            // so a scale of 10000 becomes 7000 and the map zooms in. Dragging up by 10% gives 1.3
            // (zoom out). The factor never reaches zero or goes negative, so the new scale keeps
            // the sign of the current one.
            val scaleFactor = (doubleTapDragEvent.dragDeltaPercent.y * -1)
                .coerceIn(
                    MIN_DOUBLE_TAP_DRAG_PERCENTAGE,
                    MAX_DOUBLE_TAP_DRAG_PERCENTAGE
                ) * 3 + 1.0
            // A NaN scale means there is no valid scale to multiply, so the view is left alone.
            // The event below is still emitted.
            if (!boundedScale.isNaN()) {
                // perform zooming
                mapView.zoomToScale(
                    boundedScale * scaleFactor,
                    DoubleXY(
                        visibleRect.centerX().toDouble(),
                        visibleRect.centerY().toDouble()
                    )
                )
            }
        }
        _onDoubleTapDragInternal.tryEmit(doubleTapDragEvent)
    }

    /**
     * Handles map navigation when a single touch recognized swipe occurs.
     */
    internal fun onRecognizerFling(flingEvent: FlingEvent) {
        // update map view if interactions are enabled and pan interactions are enabled
        if (interactionOptions.isEnabled && interactionOptions.isFlingEnabled && interactionOptions.isPanEnabled) {
            // The fling velocity is divided by this factor before it is applied to the map view.
            val flingVelocityEpsilonFactor = 5.0
            // Dividing by 5 damps the gesture velocity. For example, a velocity of 1000 becomes
            // 200 before it is passed to the map.
            mapView.fling(flingEvent.velocity.div(flingVelocityEpsilonFactor))
        }
    }

    /**
     * LongPress events are processed by showing the magnifier if
     * interactionOptions.isMagnifierEnabled is true. Unless the geometry editor starts a drag,
     * the LongPress event is passed along to allow user code an opportunity to handle the event.
     */
    internal fun onRecognizerLongPress(recognizerLongPressEvent: LongPressGestureRecognizer.RecognizerLongPressEvent) {
        // pass the magnifier options on to the map view
        mapView.setIsMagnifierEnabled(interactionOptions.isMagnifierEnabled)
        // Magnifier options are pushed to the map before showing it, so changes to
        // interactionOptions take effect on the next long press.
        mapView.setAllowMagnifierToPan(interactionOptions.allowMagnifierToPan)
        // isMagnifying reflects whether the magnifier was actually shown, not just requested. The
        // drag and end handlers rely on this.
        isMagnifying = mapView.showMagnifierWithOffsetAt(
            recognizerLongPressEvent.screenCoordinate
        )
        // When the geometry editor accepts a drag here, the drag is cancelled again and no
        // LongPressEvent is emitted.
        if (mapView.geometryEditorDragStart(recognizerLongPressEvent.screenCoordinate)) {
            mapView.geometryEditorCancel()
        } else {
            _onLongPress.tryEmit(
                LongPressEvent(
                    screenCoordinate = recognizerLongPressEvent.screenCoordinate,
                    mapPoint = mapView.screenToLocation(recognizerLongPressEvent.screenCoordinate),
                    motionEvent = recognizerLongPressEvent.motionEvent
                )
            )
        }
    }

    /**
     * Launch a coroutine and collect the values emitted by this flow with [action].
     * The collection happens only when [MapView]'s lifecycle state is at least
     * [Lifecycle.State.RESUMED].
     */
    private inline fun <reified T> Flow<T>.launchAndCollectInMapViewResumed(
        crossinline action: suspend (T) -> Unit
    ): Job {
        // Collection is tied to the map view's lifecycle owner and runs only while it is at least
        // RESUMED.
        return launchAndCollectIn(mapView.lifeCycleOwner, Lifecycle.State.RESUMED) {
            action(it)
        }
    }

    /**
     * Performs the gesture recognizer subscriptions after the lifecycle becomes ready.
     */
    internal fun onLifecycleReady() {
        // Each call launches a new set of collectors. Calling this more than once would handle
        // every recognizer event multiple times.
        doubleTapGestureRecognizer.onDoubleTap.launchAndCollectInMapViewResumed {
            onRecognizerDoubleTap(it)
        }
        singleTapConfirmedGestureRecognizer.onSingleTapConfirmed.launchAndCollectInMapViewResumed {
            onRecognizerSingleTapConfirmed(it)
        }
        longPressGestureRecognizer.onLongPress.launchAndCollectInMapViewResumed {
            onRecognizerLongPress(it)
        }
        longPressGestureRecognizer.onLongPressDrag.launchAndCollectInMapViewResumed {
            onRecognizerLongPressDrag(it)
        }
        longPressGestureRecognizer.onLongPressEnd.launchAndCollectInMapViewResumed {
            onRecognizerLongPressEnd()
        }
        panGestureRecognizer.onPanChange.launchAndCollectInMapViewResumed {
            onRecognizerPanChange(it)
        }
        panGestureRecognizer.onFling.launchAndCollectInMapViewResumed {
            onRecognizerFling(it)
        }
        pinchGestureRecognizer.onScaleChange.launchAndCollectInMapViewResumed {
            onRecognizerScaleChange(it)
        }
        rotateGestureRecognizer.onRotationStart.launchAndCollectInMapViewResumed {
            mapViewRotator.onRotationStartEvent()
        }
        rotateGestureRecognizer.onRotationChange.launchAndCollectInMapViewResumed {
            mapViewRotator.onRotationChangeEvent(it)
        }
        twoPointerTapGestureRecognizer.onTwoPointerTap.launchAndCollectInMapViewResumed {
            onRecognizerTwoPointerTap(it)
        }
        doubleTapDragGestureRecognizer.onDoubleTapDrag.launchAndCollectInMapViewResumed {
            onRecognizerDoubleTapDrag(it)
        }
        geometryEditorDragRecognizer.onDragMove.launchAndCollectInMapViewResumed {
            onGeometryEditorDragRecognizerMove(it)
        }
        geometryEditorDragRecognizer.onDragEnd.launchAndCollectInMapViewResumed {
            onGeometryEditorDragRecognizerEnd(it)
        }
        // Specify the new interactive actions here
        merge(
            _onScale,
            _onDoubleTapDragInternal
        ).map { Unit }.launchAndCollectInMapViewResumed {
            // interactive zooming emits when the user performs a scale gesture or
            // double tap drag to zoom
            _onInteractiveZooming.emit(it)
        }
    }

    /**
     * Handles all touch events on the [mapView].
     *
     * If a gesture is canceled for any reason (such as a move gesture when out of the view)
     * the GeometryEditor touch candidates are released.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // A null event is not consumed.
        if (event == null) {
            return false
        }

        // Start user interactions on the mapview
        if (event.actionMasked == MotionEvent.ACTION_DOWN && interactionOptions.isEnabled) {
            // Interaction starts only when interactions are enabled, but it is always ended on
            // ACTION_UP below.
            mapView.updateInteracting(true)
        }
        // First, forward the event to the current gesture state in order for it to update its
        // internal state. From this point on, the `GestureState` in `currentGestureState` is updated
        // and the `MotionEvent` can be discarded.
        currentGestureState.onTouch(event)

        // Emit the new touch event
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            // DownEvent is emitted after the gesture state has been updated and before any
            // recognizer sees the event.
            DoubleXY(event.x.toDouble(), event.y.toDouble()).run {
                _onDown.tryEmit(DownEvent(this, mapView.screenToLocation(this), event))
            }
        }

        // The list order is the processing order. The geometry editor drag recognizer sees every
        // event first.
        recognizers.forEach { recognizer ->
            // Forward the event to the recognizer. It will have access to the `currentGestureState`
            // through its init parameters and it should use that instance.
            // Once the method returns, the recognizer might have emitted a new gesture event, thus
            // notifying any attached listeners.
            recognizer.onTouch(event)
        }

        // Emit the new touch event
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            // UpEvent is emitted only after every recognizer has processed the up event.
            DoubleXY(event.x.toDouble(), event.y.toDouble()).run {
                _onUp.tryEmit(UpEvent(this, mapView.screenToLocation(this), event))
            }
            // End user interactions on the mapview
            mapView.updateInteracting(false)
        }

        // Deal with cancels as needing to remove GeometryEditor highlights. Moves out of the view
        // will generate a cancel and candidates need to be reset in that situation.
        if (event.actionMasked == MotionEvent.ACTION_CANCEL) {
            // CANCEL does not reach the ACTION_UP branch, so onUp is not emitted for a cancelled
            // gesture.
            mapView.geometryEditorCancel()
            // End user interactions on the mapview
            mapView.updateInteracting(false)
        }
        // Every non-null event is consumed. Returning false for ACTION_DOWN would stop Android
        // from delivering the rest of the gesture to this listener.
        return true
    }

    /**
     * Called in response to a long-press interaction in order to keep the magnifier in sync
     * with the movement of the user's finger.
     */
    internal fun onRecognizerLongPressDrag(screenCoordinate: DoubleXY) {
        // Drag updates are ignored unless a magnifier is showing. The flag becomes false if the
        // map can no longer show it.
        if (isMagnifying) {
            isMagnifying = mapView.showMagnifierWithOffsetAt(screenCoordinate)
        }
    }

    /**
     * Called after a long-press interaction completes, in order to hide the magnifier.
     */
    internal fun onRecognizerLongPressEnd() {
        // The magnifier is hidden only if it was shown, so a long press end without a magnifier is
        // a no-op.
        if (isMagnifying) {
            mapView.hideMagnifier()
            isMagnifying = false
        }
    }

    /**
     * Update the [mapView] to match the offset from the start of the pan, and alert any
     * observers that a pan is underway.
     */
    internal fun onRecognizerPanChange(panEvent: PanChangeEvent) {
        // The map is dragged only when panning is enabled, while onPan still receives every event.
        if (interactionOptions.isEnabled && interactionOptions.isPanEnabled) {
            mapView.drag(panEvent.motion)
        }
        _onPan.tryEmit(panEvent)
    }

    /**
     * Moves the ongoing geometry editor drag to the new screen coordinate.
     */
    internal fun onGeometryEditorDragRecognizerMove(geometryEditorVertexDragMoveEvent: GeometryEditorDragMoveEvent) {
        mapView.geometryEditorDragMove(geometryEditorVertexDragMoveEvent.screenCoordinate)
    }

    /**
     * GeometryEditor dragging has ended. End this drag operation and remove highlighting.
     */
    internal fun onGeometryEditorDragRecognizerEnd(geometryEditorVertexDragEndEvent: GeometryEditorDragEndEvent) {
        mapView.geometryEditorDragEnd(geometryEditorVertexDragEndEvent.screenCoordinate)
    }

    /**
     * Handles single tap gesture events from a [SingleTapConfirmedGestureRecognizer].
     */
    internal fun onRecognizerSingleTapConfirmed(recognizerSingleTapEvent: SingleTapConfirmedGestureRecognizer.RecognizerSingleTapEvent) {
        // A tap consumed by the geometry editor is not reported as a single tap.
        if (!mapView.geometryEditorTap(recognizerSingleTapEvent.screenCoordinate)) {
            _onSingleTapConfirmed.tryEmit(
                SingleTapConfirmedEvent(
                    screenCoordinate = recognizerSingleTapEvent.screenCoordinate,
                    mapPoint = mapView.screenToLocation(recognizerSingleTapEvent.screenCoordinate),
                    motionEvent = recognizerSingleTapEvent.motionEvent
                )
            )
        }
    }

    /**
     * Handles two pointer tap events from a [TwoPointerTapGestureRecognizer].
     */
    internal fun onRecognizerTwoPointerTap(recognizerTwoPointerTapEvent: TwoPointerTapGestureRecognizer.RecognizerTwoPointerTapEvent) {
        // Zooming out is skipped when disabled, but the event below is always emitted.
        if (interactionOptions.isEnabled && interactionOptions.isZoomEnabled) {
            mapView.zoomOutAnimated(
                recognizerTwoPointerTapEvent.screenMidpoint,
                interactionOptions.zoomFactor
            )
        }
        _onTwoPointerTap.tryEmit(
            TwoPointerTapEvent(
                screenMidpoint = recognizerTwoPointerTapEvent.screenMidpoint,
                mapMidpoint = mapView.screenToLocation(recognizerTwoPointerTapEvent.screenMidpoint),
                motionEvent = recognizerTwoPointerTapEvent.motionEvent
            )
        )
    }

    private companion object {
        /**
         * The clamp bounds for the vertical drag fraction. Together with * 3 + 1 they limit each
         * step's scale factor to [0.25, 1.75].
         */
        private const val MIN_DOUBLE_TAP_DRAG_PERCENTAGE = -0.25
        private const val MAX_DOUBLE_TAP_DRAG_PERCENTAGE = 0.25
    }

}
