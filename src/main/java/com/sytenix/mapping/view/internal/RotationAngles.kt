package com.sytenix.mapping.view.internal

/**
 * The [angle] in degrees brought into 0 until 360.
 */
internal fun normalize(angle: Double): Double = ((angle % 360.0) + 360.0) % 360.0

/**
 * North (0) when the normalized [rotation] is within [threshold] degrees of it, else the
 * normalized rotation.
 */
internal fun snapToNorth(rotation: Double, threshold: Double): Double {
    val normalized = normalize(rotation)
    return if (normalized <= threshold || normalized >= 360.0 - threshold) 0.0 else normalized
}
