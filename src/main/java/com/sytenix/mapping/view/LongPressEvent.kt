package com.sytenix.mapping.view

import android.view.MotionEvent
import com.sytenix.geometry.Point

/**
 * A wrapper class around the data held by a view's long press Android event.
 *
 * @property screenCoordinate screen point of the long press click input
 * @property mapPoint the MapView or SceneView geographic location of the long press, or null if the
 * event did not occur on the map
 * @property motionEvent the underlying Android [MotionEvent] from which this LongPressEvent was
 * created from
 */
public data class LongPressEvent internal constructor(
  public val screenCoordinate: DoubleXY,
  public val mapPoint: Point?,
  internal val motionEvent: MotionEvent
)
