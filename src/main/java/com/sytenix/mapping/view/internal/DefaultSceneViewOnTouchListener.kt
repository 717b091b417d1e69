/*
 * Turns raw touch events on a scene view into navigation calls and public gesture event streams.
 * Each MotionEvent first updates one GestureState shared by all recognizers, may reset the scene
 * view's interaction origin, and is then passed to every recognizer in a fixed order. Each
 * recognizer reports through its own flow. Once onLifecycleReady has been called, those flows are
 * collected against the scene view's lifecycle owner with the RESUMED state, and the onRecognizer
 * handlers do two things: they move the view (only when interactionOptions allow it) and they
 * republish the event on the matching public SharedFlow. onDown and onUp are emitted straight from
 * onTouch, so they do not depend on that setup.
 */
package com.sytenix.mapping.view.internal

import android.content.Context
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.Lifecycle
import com.sytenix.internal.kotlinextensions.launchAndCollectIn
import com.sytenix.internal.viewextensions.getMidpoint
import com.sytenix.mapping.ViewpointType
import com.sytenix.mapping.view.DoubleTapEvent
import com.sytenix.mapping.view.DoubleXY
import com.sytenix.mapping.view.DownEvent
import com.sytenix.mapping.view.LongPressEvent
import com.sytenix.mapping.view.PanChangeEvent
import com.sytenix.mapping.view.RotationChangeEvent
import com.sytenix.mapping.view.ScaleChangeEvent
import com.sytenix.mapping.view.SceneView
import com.sytenix.mapping.view.SceneViewInteractionOptions
import com.sytenix.mapping.view.SingleTapConfirmedEvent
import com.sytenix.mapping.view.TiltChangeEvent
import com.sytenix.mapping.view.TwoPointerTapEvent
import com.sytenix.mapping.view.UpEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

/**
 * Meant to be installed as the scene view's touch listener; the context is used only for
 * thresholds and display metrics.
 */
public class DefaultSceneViewOnTouchListener(
  context: Context,
  private val sceneView: SceneView
) : View.OnTouchListener {

  /**
   * Read once at construction and handed to the shared state and to every recognizer, so every
   * recognizer works from the same thresholds and timeouts.
   */
  private val thresholdsAndTimeouts = ThresholdsAndTimeouts.fromContext(context)

  private val panAndTiltRecognizer: PanAndTiltGestureRecognizer
  private val singleTapConfirmedGestureRecognizer: SingleTapConfirmedGestureRecognizer
  private val doubleTapGestureRecognizer: DoubleTapGestureRecognizer
  private val doubleTapDragGestureRecognizer: DoubleTapDragGestureRecognizer
  private val twoPointerTapGestureRecognizer: TwoPointerTapGestureRecognizer
  private val longPressGestureRecognizer: LongPressGestureRecognizer
  private val pinchGestureRecognizer: PinchGestureRecognizer
  private val rotateGestureRecognizer: RotateGestureRecognizer

  /**
   * The single gesture state instance passed to every recognizer; onTouch updates it before any
   * recognizer sees the event.
   */
  private val currentGestureState: GestureState

  /**
   * The pinch and rotate recognizers receive the object held here at construction time, so
   * assigning a new options object later does not change what they hold. The handlers below read
   * this property again on every event.
   */
  public var interactionOptions: SceneViewInteractionOptions = SceneViewInteractionOptions()
  /**
   * The order of this list is the order in which each touch event reaches the recognizers.
   */
  private val recognizers: MutableList<GestureRecognizer>

  /**
   * Every public flow here has no replay, one extra buffer slot and DROP_OLDEST. tryEmit therefore
   * never suspends and never fails. An event emitted with no subscriber is lost, and a slow
   * collector only ever sees the newest pending event.
   */
  private val _onDown =
    MutableSharedFlow<DownEvent>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
  public val onDown: SharedFlow<DownEvent> = _onDown.asSharedFlow()

  private val _onUp =
    MutableSharedFlow<UpEvent>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
  public val onUp: SharedFlow<UpEvent> = _onUp.asSharedFlow()

  private val _onSingleTapConfirmed =
    MutableSharedFlow<SingleTapConfirmedEvent>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
  public val onSingleTapConfirmed: SharedFlow<SingleTapConfirmedEvent> = _onSingleTapConfirmed.asSharedFlow()

  private val _onDoubleTap =
    MutableSharedFlow<DoubleTapEvent>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
  public val onDoubleTap: SharedFlow<DoubleTapEvent> = _onDoubleTap.asSharedFlow()

  private val _onTwoPointerTap =
    MutableSharedFlow<TwoPointerTapEvent>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
  public val onTwoPointerTap: SharedFlow<TwoPointerTapEvent> = _onTwoPointerTap.asSharedFlow()

  private val _onLongPress =
    MutableSharedFlow<LongPressEvent>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
  public val onLongPress: SharedFlow<LongPressEvent> = _onLongPress.asSharedFlow()

  private val _onPan =
    MutableSharedFlow<PanChangeEvent>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
  public val onPan: SharedFlow<PanChangeEvent> = _onPan

  private val _onRotate =
    MutableSharedFlow<RotationChangeEvent>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
  public val onRotate: SharedFlow<RotationChangeEvent> = _onRotate.asSharedFlow()

  private val _onScale =
    MutableSharedFlow<ScaleChangeEvent>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
  public val onScale: SharedFlow<ScaleChangeEvent> = _onScale.asSharedFlow()

  // used to store double-tap-drag events internally; it is merged with the onScale flow to create onInteractiveZooming
  private val _onDoubleTapDragInternal =
    MutableSharedFlow<DoubleTapDragGestureRecognizer.RecognizerDoubleTapDragEvent>(
      replay = 0,
      extraBufferCapacity = 1,
      onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

  /**
   * Emits Unit once for each pinch scale change and for each double-tap-drag event, so a listener
   * learns that zooming is under way without knowing which gesture caused it.
   */
  private val _onInteractiveZooming =
    MutableSharedFlow<Unit>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
  public val onInteractiveZooming: SharedFlow<Unit> = _onInteractiveZooming.asSharedFlow()

  /**
   * The gesture state must be created first, because every recognizer constructor below takes it.
   */
  init {
    // All recognizers share the same gesture state
    currentGestureState = GestureState(thresholdsAndTimeouts)

    // Create all the gesture recognizers
    singleTapConfirmedGestureRecognizer = SingleTapConfirmedGestureRecognizer(
      currentGestureState = currentGestureState,
      thresholdsAndTimeouts = thresholdsAndTimeouts,
      scope = sceneView.scope
    )

    doubleTapGestureRecognizer = DoubleTapGestureRecognizer(
      currentGestureState = currentGestureState,
      thresholdsAndTimeouts = thresholdsAndTimeouts
    )

    // the drag is measured relative to the screen size in pixels
    doubleTapDragGestureRecognizer = DoubleTapDragGestureRecognizer(
      currentGestureState = currentGestureState,
      thresholdsAndTimeouts = thresholdsAndTimeouts
    ) {
      // This lambda reads the display metrics each time the recognizer calls it, so the size it
      // returns is the current one in pixels, not a value fixed at construction.
      val displayMetrics = context.resources.displayMetrics
      DoubleXY(displayMetrics.widthPixels.toDouble(), displayMetrics.heightPixels.toDouble())
    }

    twoPointerTapGestureRecognizer = TwoPointerTapGestureRecognizer(
      currentGestureState = currentGestureState,
      thresholdsAndTimeouts = thresholdsAndTimeouts
    )

    longPressGestureRecognizer = LongPressGestureRecognizer(
      currentGestureState = currentGestureState,
      thresholdsAndTimeouts = thresholdsAndTimeouts,
      scope = sceneView.scope
    )

    // Pinch and rotate are the only recognizers that receive the interaction options.
    pinchGestureRecognizer = PinchGestureRecognizer(
      currentGestureState = currentGestureState,
      thresholdsAndTimeouts = thresholdsAndTimeouts,
      interactionOptions = interactionOptions
    )

    rotateGestureRecognizer = RotateGestureRecognizer(
      currentGestureState = currentGestureState,
      thresholdsAndTimeouts = thresholdsAndTimeouts,
      interactionOptions = interactionOptions
    )

    panAndTiltRecognizer = PanAndTiltGestureRecognizer(
      currentGestureState = currentGestureState,
      thresholdsAndTimeouts = thresholdsAndTimeouts
    )

    // Each recognizer is also kept in its own field because onLifecycleReady subscribes to each
    // one's typed flow.
    recognizers = mutableListOf(
      singleTapConfirmedGestureRecognizer,
      doubleTapGestureRecognizer,
      twoPointerTapGestureRecognizer,
      longPressGestureRecognizer,
      panAndTiltRecognizer,
      pinchGestureRecognizer,
      rotateGestureRecognizer,
      doubleTapDragGestureRecognizer
    )
  }

  /**
   * Returns true for every non-null event so that the view keeps receiving the rest of the
   * gesture. A null event returns false and nothing else happens.
   */
  public override fun onTouch(v: View?, event: MotionEvent?): Boolean {
    if (event == null) return false

    // Interacting is switched on only by the first finger going down while interaction is enabled.
    // It is switched off on up or cancel whatever the options are.
    if (event.actionMasked == MotionEvent.ACTION_DOWN && interactionOptions.isEnabled) {
      sceneView.updateInteracting(true)
    }
    // Updated before the recognizers run, so each recognizer sees the shared state with this event
    // already applied.
    currentGestureState.onTouch(event)

    if (event.actionMasked == MotionEvent.ACTION_DOWN) {
      // Emitted before the recognizers process the down event. The point is the event's primary x
      // and y, and the second event argument is always null here.
      _onDown.tryEmit(DownEvent(DoubleXY(event.x.toDouble(), event.y.toDouble()), null, event))
    }


    // Set gesture origin for down, pointer down, and pointer up.
    if (event.actionMasked == MotionEvent.ACTION_DOWN ||
      event.actionMasked == MotionEvent.ACTION_POINTER_DOWN ||
      event.actionMasked == MotionEvent.ACTION_POINTER_UP) {
      // The origin is recomputed whenever the number of pointers changes. The pinch and
      // double-tap-drag handlers zoom toward this origin through interactionUpdateZoomToOrigin.
      sceneView.interactionSetOrigin(event.getMidpoint())
    }

    recognizers.forEach { recognizer ->
      recognizer.onTouch(event)
    }

    // UpEvent is emitted after every recognizer has handled the final up.
    if (event.actionMasked == MotionEvent.ACTION_UP) {
      _onUp.tryEmit(UpEvent(DoubleXY(event.x.toDouble(), event.y.toDouble()), null, event))

      sceneView.updateInteracting(false)
    }
    // A cancel ends the interaction but emits no UpEvent.
    if (event.actionMasked == MotionEvent.ACTION_CANCEL) {
      sceneView.updateInteracting(false)
    }

    return true
  }

  /**
   * Passes the flow to launchAndCollectIn with the scene view's lifecycle owner and the RESUMED
   * state, and returns the Job it gives back.
   */
  private inline fun <T> Flow<T>.launchAndCollectInSceneViewResumed(
    crossinline action: suspend CoroutineScope.(T) -> Unit
  ): Job {
    return launchAndCollectIn(sceneView.lifeCycleOwner, Lifecycle.State.RESUMED) { action(it) }
  }

  /**
   * Until this is called, this class subscribes to none of the recognizer flows, so the handlers
   * below are not reached from here and gestures other than down and up have no effect.
   */
  internal fun onLifecycleReady() {
    panAndTiltRecognizer.onPanChange.launchAndCollectInSceneViewResumed { onRecognizerPan(it) }
    panAndTiltRecognizer.onTiltChange.launchAndCollectInSceneViewResumed { onRecognizerTilt(it) }
    panAndTiltRecognizer.onFling.launchAndCollectInSceneViewResumed { onRecognizerFling() }
    singleTapConfirmedGestureRecognizer.onSingleTapConfirmed.launchAndCollectInSceneViewResumed {
      onRecognizerSingleTapConfirmed(it)
    }
    doubleTapGestureRecognizer.onDoubleTap.launchAndCollectInSceneViewResumed { onRecognizerDoubleTap(it) }
    twoPointerTapGestureRecognizer.onTwoPointerTap.launchAndCollectInSceneViewResumed {
      onRecognizerTwoPointerTap(it)
    }
    longPressGestureRecognizer.onLongPress.launchAndCollectInSceneViewResumed { onRecognizerLongPress(it) }
    pinchGestureRecognizer.onScaleChange.launchAndCollectInSceneViewResumed { onRecognizerScaleChange(it) }
    rotateGestureRecognizer.onRotationChange.launchAndCollectInSceneViewResumed {
      onRecognizerRotationChangeEvent(it)
    }
    doubleTapDragGestureRecognizer.onDoubleTapDrag.launchAndCollectInSceneViewResumed {
      onRecognizerDoubleTapDragEvent(it)
    }

    // merge the _onScale and _onDoubleTapDragInternal flows and forward them to the onInteractiveZooming flow
    merge(_onScale, _onDoubleTapDragInternal).map { }.launchAndCollectInSceneViewResumed {
      _onInteractiveZooming.emit(it)
    }
  }

  /**
   * Called when the single tap confirmed event is recognized.
   *
   * @param recognizerSingleTapEvent the event that was recognized.
   */
  internal fun onRecognizerSingleTapConfirmed(recognizerSingleTapEvent: SingleTapConfirmedGestureRecognizer.RecognizerSingleTapEvent) {
    // A confirmed single tap only republishes the event; it never moves the view.
    _onSingleTapConfirmed.tryEmit(
      SingleTapConfirmedEvent(
        recognizerSingleTapEvent.screenCoordinate,
        null,
        recognizerSingleTapEvent.motionEvent
      )
    )
  }

  /**
   * Called when the double tap event is recognized.
   *
   * @param recognizerDoubleTapEvent the event that was recognized.
   */
  internal fun onRecognizerDoubleTap(recognizerDoubleTapEvent: DoubleTapGestureRecognizer.RecognizerDoubleTapEvent) {
    // Zooms in, animated, around the tap point by zoomFactor. The public event is emitted whether
    // or not the zoom was applied.
    if (interactionOptions.isEnabled && interactionOptions.isZoomEnabled) {
      sceneView.zoomInAnimated(recognizerDoubleTapEvent.screenCoordinate, interactionOptions.zoomFactor)
    }
    _onDoubleTap.tryEmit(
      DoubleTapEvent(
        recognizerDoubleTapEvent.screenCoordinate,
        null,
        recognizerDoubleTapEvent.motionEvent
      )
    )
  }

  /**
   * Called when the double tap drag event is recognized.
   *
   * @param doubleTapDragEvent the event that was recognized.
   */
  internal fun onRecognizerDoubleTapDragEvent(doubleTapDragEvent: DoubleTapDragGestureRecognizer.RecognizerDoubleTapDragEvent) {
    if (interactionOptions.isEnabled && interactionOptions.isZoomEnabled) {
      // The current scale is used only for the NaN check below. A null viewpoint falls back to
      // 1.0, so the zoom still goes ahead. The factor stays within 0.4 to 2.5. For example, a y
      // drag of 0.1 gives 0.1 * 6 + 1 = 1.6. A drag of -0.1 gives 1 / 1.6 = 0.625. A drag of 0.4
      // is clamped to 0.25 and gives 2.5, and -0.4 gives 1 / 2.5 = 0.4.
      val currentZoom = sceneView.getCurrentViewpoint(ViewpointType.CenterAndScale)?.targetScale ?: 1.0

      // clamp the vertical drag to +/-25% of the screen before turning it into a zoom factor
      val zoomFactor = doubleTapDragEvent.dragDeltaPercent.y.let { yDrag ->
        if (yDrag < -0.25) {
          -0.25
        } else if (yDrag > 0.25) {
          0.25
        } else {
          yDrag
        }
      }.let { drag ->
        // an upward drag zooms out by the reciprocal of the matching downward factor
        if (drag < 0) 1.0 / (1.0 - drag * 6) else drag * 6 + 1.0
      }

      // No zoom is applied while the view's target scale is NaN.
      if (!currentZoom.isNaN()) {
        sceneView.interactionUpdateZoomToOrigin(zoomFactor)
      }
    }
    // Emitted even when the zoom was skipped. It feeds only onInteractiveZooming, because there is
    // no public double-tap-drag flow.
    _onDoubleTapDragInternal.tryEmit(doubleTapDragEvent)
  }


  /**
   * Called when the two pointer tap event is recognized.
   *
   * @param recognizerTwoPointerTapEvent the event that was recognized.
   */
  internal fun onRecognizerTwoPointerTap(recognizerTwoPointerTapEvent: TwoPointerTapGestureRecognizer.RecognizerTwoPointerTapEvent) {
    if (interactionOptions.isEnabled && interactionOptions.isZoomEnabled) {
      // Zooms out, animated, around the midpoint of the two pointers by the same zoomFactor that a
      // double tap uses to zoom in.
      sceneView.zoomOutAnimated(recognizerTwoPointerTapEvent.screenMidpoint, interactionOptions.zoomFactor)
    }
    _onTwoPointerTap.tryEmit(
      TwoPointerTapEvent(
        recognizerTwoPointerTapEvent.screenMidpoint,
        null,
        recognizerTwoPointerTapEvent.motionEvent
      )
    )
  }

  /**
   * Called when the long press event is recognized.
   *
   * @param recognizerLongPressEvent the event that was recognized.
   */
  internal fun onRecognizerLongPress(recognizerLongPressEvent: LongPressGestureRecognizer.RecognizerLongPressEvent) {
    // A long press is only republished and never moves the view.
    _onLongPress.tryEmit(
      LongPressEvent(
        recognizerLongPressEvent.screenCoordinate,
        null,
        recognizerLongPressEvent.motionEvent
      )
    )
  }

  /**
   * Called when the pan change event is recognized.
   *
   * @param panChangeEvent the event that was recognized.
   */
  internal fun onRecognizerPan(panChangeEvent: PanChangeEvent) {
    if (interactionOptions.isEnabled && interactionOptions.isPanEnabled) {
      // Requires both the general switch and the pan switch. The public pan event is emitted even
      // when panning is disabled.
      sceneView.interactionPan(panChangeEvent.motion)
    }
    _onPan.tryEmit(panChangeEvent)
  }

  /**
   * Called when the scale change event is recognized.
   *
   * @param scaleChangeEvent the event that was recognized.
   */
  internal fun onRecognizerScaleChange(scaleChangeEvent: ScaleChangeEvent) {
    if (interactionOptions.isEnabled && interactionOptions.isZoomEnabled) {
      // The scale factor is applied toward the origin that onTouch set on the last pointer-count
      // change.
      sceneView.interactionUpdateZoomToOrigin(scaleChangeEvent.scaleFactor)
    }
    _onScale.tryEmit(scaleChangeEvent)
  }

  /**
   * Called when the rotation change event is recognized.
   *
   * @param rotationChangeEvent the event that was recognized.
   */
  internal fun onRecognizerRotationChangeEvent(rotationChangeEvent: RotationChangeEvent) {
    if (interactionOptions.isEnabled && interactionOptions.isRotateEnabled) {
      // The sign is flipped before it reaches the view. For example, a recognizer delta of 5
      // becomes interactionRotate(-5).
      sceneView.interactionRotate(-rotationChangeEvent.deltaSinceLastEvent)
    }
    _onRotate.tryEmit(rotationChangeEvent)
  }

  /**
   * Called when the tilt change event is recognized.
   *
   * @param tiltChangeEvent the event that was recognized.
   */
  internal fun onRecognizerTilt(tiltChangeEvent: TiltChangeEvent) {
    // Tilt depends only on the general enabled flag and has no public event flow.
    if (interactionOptions.isEnabled) {
      sceneView.interactionPitch(tiltChangeEvent.deltaSinceLastEvent)
    }
  }

  /**
   * Called when the fling event is recognized.
   */
  internal fun onRecognizerFling() {
    // A fling moves the view only when interaction, fling and pan are all enabled. No public event
    // is emitted for it.
    if (interactionOptions.isEnabled && interactionOptions.isFlingEnabled && interactionOptions.isPanEnabled) {
      sceneView.interactionFling()
    }
  }
}
