package com.sytenix.mapping.view

import kotlin.math.abs
import kotlin.math.hypot

/**
 * Represents a point in 2D screen space with Double precision.
 *
 * @property x X value of the point.
 * @property y Y value of the point.
 */
public data class DoubleXY(val x: Double, val y: Double) {

    /**
     * Companion object, extended by the members in DoubleXYKt.
     */
    public companion object {}

    public object Factory {

        /**
         * Returns a DoubleXY point converted from an internal coordinate array holding x and y.
         */
        @Suppress("MagicNumber")
        internal fun convertToPublic(coreCoordinate: DoubleArray): DoubleXY {
            // Only indices 0 and 1 are read, and extra entries are ignored. An array shorter than
            // two throws ArrayIndexOutOfBoundsException. For example, [3.0, 4.0] becomes
            // DoubleXY(3.0, 4.0), whose length() is 5.0.
            return DoubleXY(
                coreCoordinate[0],
                coreCoordinate[1],
            )
        }
    }

    /**
     * Returns an object by adding the [other] coordinate to this.
     */
    public operator fun plus(other: DoubleXY): DoubleXY = DoubleXY(x + other.x, y + other.y)

    /**
     * Returns an object by subtracting the [other] coordinate from this.
     */
    public operator fun minus(other: DoubleXY): DoubleXY = DoubleXY(x - other.x, y - other.y)

    /**
     * Returns a value equal to the length of the vector joining the origin and this coordinate.
     */
    public fun length(): Double = hypot(x, y)

    /**
     * Returns a coordinate consisting of values calculated by dividing
     * the respective x and y components of this coordinate by the [divisor].
     */
    public operator fun div(divisor: Double): DoubleXY = DoubleXY(x / divisor, y / divisor)

    /**
     * Returns an object by calculating absolute values of the components x and y of this coordinate.
     */
    public val absoluteValue: DoubleXY
        get() = copy(x = abs(x), y = abs(y))

    /**
     * Returns parameter values x and y as a string.
     */
    override fun toString(): String = "DoubleXY($x, $y)"
}
