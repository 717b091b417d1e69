/*
 * Helpers that reduce a touch event's pointers to geometry for gesture handling: their midpoint,
 * span, the angle and distance between points, and elapsed time between events. getPointerIndices
 * leaves out the pointer being lifted during ACTION_POINTER_UP, and both getMidpoint and span
 * build on it, so a departing finger does not skew either result.
 */
package com.sytenix.internal.viewextensions

import android.view.MotionEvent
import com.sytenix.mapping.view.DoubleXY
import kotlin.math.atan2

/**
 * Returns the midpoint of all pointers of this event that are still down.
 */
internal fun MotionEvent.getMidpoint(): DoubleXY {
    return getPointerIndices().map { DoubleXY(getX(it).toDouble(), getY(it).toDouble()) }.getMidpoint()
}

internal fun MotionEvent.timeSince(previousEventTimeMs: Long) : Long {
    return eventTime - previousEventTimeMs
}

internal fun MotionEvent.timeSince(previousEvent : MotionEvent) = timeSince(previousEvent.eventTime)

internal fun List<DoubleXY>.getMidpoint() : DoubleXY {
    // An empty list yields the origin instead of dividing by zero; otherwise the mean is taken, so
    // (0,0) and (4,2) give (2,1).
    return when (size) {
        0 -> DoubleXY(0.0,0.0)
        1 -> this[0]
        else -> DoubleXY(sumOf { it.x } / size , sumOf { it.y } / size)
    }
}

internal fun DoubleXY.angleTo(other : DoubleXY) : Double {
    // The result is in degrees from this point toward other, between -180 and 180; for example,
    // other at (x, y - 1) gives -90.
    return Math.toDegrees(atan2(other.y - y, other.x - x))
}

internal fun MotionEvent.distanceTo(other : MotionEvent) : Double {
    return DoubleXY(other.x.toDouble() - x, other.y.toDouble() - y).length()
}

@Suppress("deprecation")
internal fun MotionEvent.getPointerIndices(): List<Int> {
    val indices = (0 until pointerCount)
    return when (actionMasked) {
        // The pointer that is going up is no longer part of the gesture.
        MotionEvent.ACTION_POINTER_UP -> indices.filter { it != actionIndex }
        else -> indices.toList()
    }
}

/**
 * Attempts to get a 2D point for the specified pointerId. If this pointerId has not been written
 * to this event then the position of the first pointer is returned.
 */
internal fun MotionEvent.posFromId(pointerId: Int): DoubleXY {
    // findPointerIndex gives -1 when the id is not in this event, which selects the fallback to
    // pointer 0.
    val pointerIndex = findPointerIndex(pointerId)
    return if (pointerIndex != -1)
        DoubleXY(getX(pointerIndex).toDouble(), getY(pointerIndex).toDouble())
    else
        DoubleXY(getX(0).toDouble(), getY(0).toDouble())
}

/**
 * The span is defined as the aggregate sum of all pointer distances from the specified [focusPoint]
 * and returns the diameter of the circle circumference when all the pointers are from [focusPoint].
 */
internal fun MotionEvent.span(focusPoint: DoubleXY): Double {
    val indices = getPointerIndices()
    // Per pointer, the absolute x and y offsets from focusPoint are summed and then averaged, and
    // the span is twice the length of that mean; for example, pointers (0,0) and (4,0) around
    // (2,0) give a mean of (2,0) and a span of 4.
    val span = indices.fold(DoubleXY(0.0, 0.0)) { acc, i ->
        val point = DoubleXY(getX(i).toDouble(), getY(i).toDouble())
        acc + (point - focusPoint).absoluteValue
    } / indices.size.toDouble()
    return span.length() * 2
}
