/*
 * Helpers for converting between dp and pixels, replacing NaN and comparing doubles with a one-ulp
 * tolerance.
 */
package com.sytenix.internal.kotlinextensions

import android.util.DisplayMetrics
import android.util.TypedValue
import kotlin.math.abs
import kotlin.math.ulp

/**
 *  Convenience method to convert dp to pixels.  Returns valueDp in pixels.
 *
 *  @param valueDp dp value
 *  @param displayMetrics view's displayMetrics
 *
 */
internal fun dpToPixels(valueDp: Double, displayMetrics: DisplayMetrics): Int {
    // applyDimension takes a Float, so the Double is narrowed first.
    val floatValue = valueDp.toFloat()
    // The pixel result is truncated by toInt, so 10.5 dp at density 2.0 gives 21 and 10.3 dp gives
    // 20.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        floatValue,
        displayMetrics
    ).toInt()
}
/**
 * Returns 0.0 if the value that this is called on is [Double.NaN], otherwise the value
 * is returned unchanged.
 */
internal fun Double.filterNaN():Double{
    // NaN is the only value replaced; infinities pass through unchanged.
    return if (!this.isNaN()) this else 0.0
}

/**
 * Convert from pixels to dp
 *  @param valuePx px value
 *  @param density the display density
 */
internal fun pixelsToDp(valuePx: Int, density: Float): Double {
    // Integer pixels are divided as Float and then widened; 30 px at density 2.0 gives 15.0.
    return (valuePx / density).toDouble()
}

/**
 * Returns true if the receiver is less than [other] or differs from it by less than one ulp of [other].
 */
infix fun Double.lte(other:Double):Boolean{
    val eps = other.ulp
    // NaN on either side gives false because both tests fail; equal values pass the second test
    // with a difference of zero.
    return (this < other) || (abs(this - other) < eps)
}
