package com.sytenix.mapping.view.extensions

import android.view.MotionEvent
import com.sytenix.mapping.view.DoubleTapEvent
import com.sytenix.mapping.view.DownEvent
import com.sytenix.mapping.view.InteractiveZoomingChangeEvent
import com.sytenix.mapping.view.LongPressEvent
import com.sytenix.mapping.view.PanChangeEvent
import com.sytenix.mapping.view.RotationChangeEvent
import com.sytenix.mapping.view.ScaleChangeEvent
import com.sytenix.mapping.view.SingleTapConfirmedEvent
import com.sytenix.mapping.view.TwoPointerTapEvent
import com.sytenix.mapping.view.UpEvent

/**
 * Extension to allow access to the motion event object of the [DoubleTapEvent] which
 * is currently internal to [GeoView].
 */
@get:JvmName("getMotionEvent")
public val DoubleTapEvent.motionEvent: MotionEvent
  get() = this.motionEvent

/**
 * Extension to allow access to the motion event object of the [LongPressEvent] which
 * is currently internal to [GeoView].
 */
@get:JvmName("getMotionEvent")
public val LongPressEvent.motionEvent: MotionEvent
  get() = this.motionEvent

/**
 * Extension to allow access to the motion event object of the [PanChangeEvent] which
 * is currently internal to [GeoView].
 */
@get:JvmName("getMotionEvent")
public val PanChangeEvent.motionEvent: MotionEvent
  get() = this.motionEvent

/**
 * Extension to allow access to the motion event object of the [RotationChangeEvent] which
 * is currently internal to [GeoView].
 */
@get:JvmName("getMotionEvent")
public val RotationChangeEvent.motionEvent: MotionEvent
  get() = this.motionEvent

/**
 * Extension to allow access to the motion event object of the [ScaleChangeEvent] which
 * is currently internal to [GeoView].
 */
@get:JvmName("getMotionEvent")
public val ScaleChangeEvent.motionEvent: MotionEvent
  get() = this.motionEvent

/**
 * Extension to allow access to the motion event object of the [InteractiveZoomingChangeEvent] which
 * is currently internal to [GeoView].
 */
@get:JvmName("getMotionEvent")
public val InteractiveZoomingChangeEvent.motionEvent: MotionEvent
  get() = this.motionEvent

/**
 * Extension to allow access to the motion event object of the [SingleTapConfirmedEvent] which
 * is currently internal to [GeoView].
 */
@get:JvmName("getMotionEvent")
public val SingleTapConfirmedEvent.motionEvent: MotionEvent
  get() = this.motionEvent

/**
 * Extension to allow access to the motion event object of the [DownEvent] which
 * is currently internal to [GeoView].
 */
@get:JvmName("getMotionEvent")
public val DownEvent.motionEvent: MotionEvent
  get() = this.motionEvent

/**
 * Extension to allow access to the motion event object of the [UpEvent] which
 * is currently internal to [GeoView].
 */
@get:JvmName("getMotionEvent")
public val UpEvent.motionEvent: MotionEvent
  get() = this.motionEvent

/**
 * Extension to allow access to the motion event object of the [TwoPointerTapEvent] which
 * is currently internal to [GeoView].
 */
@get:JvmName("getMotionEvent")
public val TwoPointerTapEvent.motionEvent: MotionEvent
  get() = this.motionEvent

/**
 * Extension function to get the corresponding [InteractiveZoomingChangeEvent.InteractiveZoomingStatus] for
 * the [ScaleChangeEvent.ScaleStatus].
 */
internal fun ScaleChangeEvent.ScaleStatus.toInteractiveZoomingStatus(): InteractiveZoomingChangeEvent.InteractiveZoomingStatus {
  // Every ScaleStatus maps one to one, and Scaling becomes Zooming; the when has no else branch,
  // so a new status breaks compilation here.
  return when(this) {
    ScaleChangeEvent.ScaleStatus.Start -> InteractiveZoomingChangeEvent.InteractiveZoomingStatus.Start
    ScaleChangeEvent.ScaleStatus.Scaling -> InteractiveZoomingChangeEvent.InteractiveZoomingStatus.Zooming
    ScaleChangeEvent.ScaleStatus.End -> InteractiveZoomingChangeEvent.InteractiveZoomingStatus.End
  }
}
