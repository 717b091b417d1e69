package com.sytenix.mapping.view

import kotlin.math.cos
import kotlin.math.sin

/**
 * A coordinate at the origin.
 */
@get:JvmName("getZero")
public val DoubleXY.Companion.zero: DoubleXY
    get() = DoubleXY(0.0, 0.0)

/**
 * Returns a new coordinate by translating this coordinate by the components of the given [offset].
 */
@JvmName("offset")
public fun DoubleXY.offset(offset: DoubleXY): DoubleXY = this + offset

/**
 * Returns a new coordinate by rotating this coordinate around a new origin, [center] by the given [rotateByAngle] in radians.
 */
@JvmName("rotate")
public fun DoubleXY.rotate(rotateByAngle: Double, center: DoubleXY = DoubleXY.zero): DoubleXY {
    // Shift so center is the origin, apply the standard rotation matrix, then shift back. For
    // example, (1, 0) rotated by π/2 about zero gives about (0, 1).
    val relativeX = x - center.x
    val relativeY = y - center.y
    val newX = cos(rotateByAngle) * relativeX - sin(rotateByAngle) * relativeY
    val newY: Double = cos(rotateByAngle) * relativeY + sin(rotateByAngle) * relativeX
    return DoubleXY(center.x + newX, center.y + newY)
}

/**
 * Converts the coordinate to a double array.
 */
@JvmName("toDoubleArray")
public fun DoubleXY.toDoubleArray(): DoubleArray {
    return doubleArrayOf(x, y)
}
