package com.sytenix.mapping.view.internal

/**
 * The [angle] in degrees brought into -180 exclusive to 180 inclusive, so a turn keeps its sign:
 * -4 stays -4 and 356 becomes -4.
 */
internal fun normalize(angle: Double): Double = (((angle % 360.0) + 360.0) % 360.0).let { if (it > 180.0) it - 360.0 else it }

/**
 * North (0) when the [rotation] brought into 0 until 360 is within [threshold] degrees of it, else
 * that rotation.
 */
internal fun snapToNorth(rotation: Double, threshold: Double): Double {
    val normalized = ((rotation % 360.0) + 360.0) % 360.0
    return if (normalized <= threshold || normalized >= 360.0 - threshold) 0.0 else normalized
}
