package com.sytenix.geometry

import com.sytenix.internal.jni.CoreProximityResult
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The results of a proximity calculation.
 *
 * @property coreProximityResult The underlying core ProximityResult object.
 * @property coordinate The coordinate on one [Geometry] that is the closest to the other [Geometry].
 * @property distance The distance between the closest points of one [Geometry] to the closest point of the other [Geometry]
 * @property partIndex The index of the part to which the distance between the closest points on one [Geometry] to the closest point of the other [Geometry] applies
 * @property pointIndex The index of the point to which the distance between the closest points on the one [Geometry] to the closest point of the other [Geometry] applies
 */
public class ProximityResult internal constructor(
    internal val coreProximityResult: CoreProximityResult
) {

    /**
     * The coordinate is converted on its first read and stored. Later reads return that same Point
     * instance.
     */
    private lateinit var _coordinate: Point
    public val coordinate: Point
        get() = if (::_coordinate.isInitialized) {
            _coordinate
        } else {
            Point.Factory.convertToPublic(coreProximityResult.coordinate)!!.also { _coordinate = it }
        }

    public val distance: Double
        get() = coreProximityResult.distance

    /**
     * The core index is narrowed to Int with toInt().
     */
    public val partIndex: Int
        get() = coreProximityResult.partIndex.toInt()

    public val pointIndex: Int
        get() = coreProximityResult.pointIndex.toInt()

    public companion object {
        // This is read from the core once, when the companion is first used, and narrowed to Int.
        @JvmStatic
        public val npos: Int = CoreProximityResult.npos().toInt()
    }

    internal object Factory :
        WrappingFactory<CoreProximityResult, ProximityResult>(::ProximityResult)
}
