package com.sytenix.mapping.view.internal

import android.content.Context
import android.util.DisplayMetrics
import android.view.ViewConfiguration

/**
 * Various thresholds and timeouts for touch gestures.
 *
 * @property pinchRotateLockThreshold multi pointer gesture angle threshold before rotation is locked
 * @property pinchTiltLockThreshold multi pointer gesture height threshold before pitch is locked
 * @property multiPointerHeightThreshold multi pointer gesture height threshold before panning is locked
 * @property multiPointerWidthThreshold multi pointer gesture width threshold before panning is locked
 * @property singlePointerDistanceThreshold the distance required for a gesture to be considered a slide or drag
 * @property maxDistanceBetweenDoubleTaps max distance allowed between a series of double taps
 * @property longPressTimeout in milliseconds
 * @property doubleTapTimeout in milliseconds
 * @property flingVelocityThreshold The minimum velocity for fling events on the X/Y axis
 * @property tiltScaleFactor scale factor applied when tilting
 * @property tiltRegionThreshold vertical distance in pixels for the area for triggering a tilt
 * @property tiltAmountThreshold tilting threshold in radians
 * @property minRotationRange Radians
 */

internal data class ThresholdsAndTimeouts(
  val pinchRotateLockThreshold: Float,
  val pinchTiltLockThreshold: Float,
  val multiPointerHeightThreshold: Float,
  val multiPointerWidthThreshold: Float,
  val singlePointerDistanceThreshold: Int,
  val maxDistanceBetweenDoubleTaps: Int,
  val longPressTimeout: Long,
  val doubleTapTimeout: Long,
  val flingVelocityThreshold: Float,
  val tiltScaleFactor: Float,
  val tiltRegionThreshold: Float,
  val tiltAmountThreshold: Float,
  val minRotationRange: Float = 10.0f
) {
  companion object {
    /**
     * Values are computed once from this context's display. If the display metrics change, call
     * this again.
     */
    fun fromContext(context: Context): ThresholdsAndTimeouts {
      val displayMetrics: DisplayMetrics = context.resources.displayMetrics
      // The scaled slop values are in pixels for this context. The two timeouts come from static
      // getters and do not depend on the context.
      val viewConfiguration: ViewConfiguration = ViewConfiguration.get(context)
      
      // This is 1% of screen height in pixels, e.g. 2400 px high gives 24 px.
      @Suppress("LocalVariableName")
      val multiPointerHeightThreshold_Pixels: Float = 0.01f * displayMetrics.heightPixels
      
      
      // This is 1% of screen width, e.g. 1080 px wide gives 10.8 px.
      @Suppress("LocalVariableName")
      val multiPointerWidthThreshold_Pixels: Float = 0.01f * displayMetrics.widthPixels
      
      // Density scales the fling and tilt factors, e.g. density 3.0 gives a fling threshold of
      // 1800 and a tiltScaleFactor of 12. tiltRegionThreshold is not scaled and stays 40 pixels on
      // every display.
      val density = displayMetrics.density
      
      
      // minRotationRange keeps its default of 10.0f.
      val thresholds = ThresholdsAndTimeouts(
        /** We set 0.3 radians (~17 degrees) as the angle threshold before rotation is locked */
        pinchRotateLockThreshold = 0.3f,
  
        /** When pinching to zoom, if vertical distribution is less than 5 percent of the screen height,
         * we lock the pitch.
         */
        pinchTiltLockThreshold = 0.05f,
  
        /** Multi-pointer panning vertical and horizontal percentages, which serve as a threshold
         * to trigger panning. */
        multiPointerHeightThreshold = multiPointerHeightThreshold_Pixels,
        multiPointerWidthThreshold = multiPointerWidthThreshold_Pixels,
        
        singlePointerDistanceThreshold = viewConfiguration.scaledTouchSlop,
        
        /**
         * this is a distance measured from [android.view.MotionEvent.getX] and
         * [android.view.MotionEvent.getY].
         */
        maxDistanceBetweenDoubleTaps = viewConfiguration.scaledDoubleTapSlop,
  
        longPressTimeout = ViewConfiguration.getLongPressTimeout().toLong(),
  
        doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout().toLong(),
  
        flingVelocityThreshold = 600.0f * density,
  
        tiltScaleFactor = 4.0f * density,
  
        tiltRegionThreshold = 40.0f,
  
        tiltAmountThreshold = 2.0f
      )
      
      return thresholds
    }
  }
}
