package com.sytenix.geometry

import com.sytenix.internal.jni.CoreGeodeticCurveType

/**
 * Encapsulates the line/curve/path types used to create lines between two locations on an ellipsoid.
 */
public sealed class GeodeticCurveType(internal val coreGeodeticCurveType: CoreGeodeticCurveType) {

    /**
     * A geodesic is the shortest path between a pair of locations on an ellipsoid.
     */
    public object Geodesic: GeodeticCurveType(CoreGeodeticCurveType.GEODESIC)

    /**
     * A loxodrome curve is a path with a constant azimuth that is not the shortest route between two locations.
     */
    public object Loxodrome: GeodeticCurveType(CoreGeodeticCurveType.LOXODROME)

    /**
     * A great elliptic curve between two points on an ellipsoid is the intersection of that ellipsoid with a plane that passes through the two points, called the construction points, and the center of the ellipsoid.
     */
    public object GreatElliptic: GeodeticCurveType(CoreGeodeticCurveType.GREATELLIPTIC)

    /**
     * A normal section only applies to datasets with elevation. If there is no elevation, the normal section is identical to the geodesic.
     */
    public object NormalSection: GeodeticCurveType(CoreGeodeticCurveType.NORMALSECTION)

    /**
     * Uses an algorithm to create a curve between two locations, secant to meridians, such that corresponding segments are similar in shape and to the corresponding segment between the same locations on a sphere.
     */
    public object ShapePreserving: GeodeticCurveType(CoreGeodeticCurveType.SHAPEPRESERVING)

    internal object Factory {
        /**
         * Every core value maps back to the same singleton object, so identity checks and `when`
         * over the sealed class work. A core value with no branch here throws
         * IllegalArgumentException. Each new subclass therefore needs its own branch, or
         * converting it back will fail.
         */
        fun convertToPublic(coreGeodeticCurveType: CoreGeodeticCurveType): GeodeticCurveType {
            return when(coreGeodeticCurveType) {
                CoreGeodeticCurveType.GEODESIC -> Geodesic
                CoreGeodeticCurveType.LOXODROME -> Loxodrome
                CoreGeodeticCurveType.GREATELLIPTIC -> GreatElliptic
                CoreGeodeticCurveType.NORMALSECTION -> NormalSection
                CoreGeodeticCurveType.SHAPEPRESERVING -> ShapePreserving
                else -> throw IllegalArgumentException("Could not convert internal CoreGeodeticCurveType enum value to public type.")
            }
        }
    }
}
