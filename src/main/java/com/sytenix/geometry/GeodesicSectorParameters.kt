package com.sytenix.geometry

import com.sytenix.internal.jni.CoreGeodesicSectorParameters
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Required inputs for creating a geodesic sector polygon.
 *
 * @property axisDirection  The ellipse axis direction, measured clockwise from due north, in degrees.
 * @property angularUnit The angular unit of [axisDirection], [sectorAngle], and [startDirection] as defined from its reference direction.
 * @property center The ellipse center.
 * @property linearUnit The [LinearUnit] of [semiAxis1Length] and [semiAxis2Length].
 * @property maxPointCount The maximum number of points generated (including the first/last points which are
 * coincident for polyline and polygon outputs).
 * @property maxSegmentLength The maximum segment length, where a value less than or equal to 0 equates to no limit.
 * @property geometryType The desired geometry type of the output. [GeodesicSectorParameters] only supports [GeometryType.Multipoint],
 * [GeometryType.Polyline], and [GeometryType.Polygon] for [geometryType].
 * @property sectorAngle The sector angle.
 * @property semiAxis1Length The length of the semi-axis along [axisDirection].
 * @property semiAxis2Length The length of the semi-axis perpendicular to semiAxis1Length's semi-axis.
 * @property startDirection The starting direction of the sector, measured clockwise from due north.
 */
public class GeodesicSectorParameters internal constructor(internal val coreGeodesicSectorParameters: CoreGeodesicSectorParameters) {

    /**
     * Null units or center are passed to the core as null. The defaults give a Multipoint output
     * of up to 10 points with zero axes and a zero sectorAngle, so set the lengths and the angle
     * before use.
     */
    public constructor(
        axisDirection: Double = 0.0,
        angularUnit: AngularUnit? = AngularUnit.degrees,
        center: Point? = null,
        linearUnit: LinearUnit? = LinearUnit.meters,
        maxPointCount: Long = 10,
        maxSegmentLength: Double = 0.0,
        geometryType: GeometryType = GeometryType.Multipoint,
        sectorAngle: Double = 0.0,
        semiAxis1Length: Double = 0.0,
        semiAxis2Length: Double = 0.0,
        startDirection: Double = 0.0
    ): this(CoreGeodesicSectorParameters(axisDirection, angularUnit?.coreAngularUnit, center?.corePoint, linearUnit?.coreLinearUnit, maxPointCount, maxSegmentLength, geometryType.coreGeometryType, sectorAngle, semiAxis1Length, semiAxis2Length, startDirection)){
        // Only the center is seeded into its wrapper cache here. Both units are converted lazily
        // from the core.
        _center = center
    }

    private var _angularUnit: AngularUnit? = null
    /**
     * The single angularUnit applies to axisDirection, sectorAngle and startDirection alike.
     * Changing it reinterprets all three stored numbers. For example, 90.0 means a quarter turn in
     * degrees but about 5157 degrees in radians.
     */
    public var angularUnit: AngularUnit
        get() = _angularUnit ?: coreGeodesicSectorParameters.angularUnit.let { AngularUnit.Factory.convertToPublic(it)!! }.also { _angularUnit = it }
        set(value) {
            // The cache is set before the core so that later reads return this exact instance.
            _angularUnit = value
            coreGeodesicSectorParameters.angularUnit = value.coreAngularUnit
        }
    public var axisDirection: Double
        get() = coreGeodesicSectorParameters.axisDirection
        set(value) { coreGeodesicSectorParameters.axisDirection = value }
    private var _center: Point? = null
    /**
     * A null center is never effectively cached, because `?:` falls through to the core on every
     * read while the center is unset.
     */
    public var center: Point?
        get() = _center ?: coreGeodesicSectorParameters.center.let { Point.Factory.convertToPublic(it) }.also { _center = it }
        set(value) {
            _center = value
            coreGeodesicSectorParameters.center = value?.corePoint
        }
    /**
     * Only Multipoint, Polyline and Polygon are supported, and the type is fixed once constructed.
     */
    public val geometryType: GeometryType
        get() = coreGeodesicSectorParameters.geometryType.let { GeometryType.Factory.convertToPublic(it) }
    private var _linearUnit: LinearUnit? = null
    public var linearUnit: LinearUnit
        get() = _linearUnit ?: coreGeodesicSectorParameters.linearUnit.let { LinearUnit.Factory.convertToPublic(it)!! }.also { _linearUnit = it }
        set(value) {
            _linearUnit = value
            coreGeodesicSectorParameters.linearUnit = value.coreLinearUnit
        }
    public var maxPointCount: Long
        get() = coreGeodesicSectorParameters.maxPointCount
        set(value) { coreGeodesicSectorParameters.maxPointCount = value }
    /**
     * A value less than or equal to 0 removes the segment-length limit.
     */
    public var maxSegmentLength: Double
        get() = coreGeodesicSectorParameters.maxSegmentLength
        set(value) { coreGeodesicSectorParameters.maxSegmentLength = value }
    public var sectorAngle: Double
        get() = coreGeodesicSectorParameters.sectorAngle
        set(value) {coreGeodesicSectorParameters.sectorAngle = value}
    public var semiAxis1Length: Double
        get() = coreGeodesicSectorParameters.semiAxis1Length
        set(value) {coreGeodesicSectorParameters.semiAxis1Length = value}
    public var semiAxis2Length: Double
        get() = coreGeodesicSectorParameters.semiAxis2Length
        set(value) {coreGeodesicSectorParameters.semiAxis2Length = value}
    /**
     * This direction is measured clockwise from north in angularUnit, like axisDirection.
     */
    public var startDirection: Double
        get() = coreGeodesicSectorParameters.startDirection
        set(value) {coreGeodesicSectorParameters.startDirection = value}
    public companion object {

        /**
         * Creates a new [GeodesicSectorParameters] instance with default parameters.
         * The default geometry type is [GeometryType.Multipoint]
         */
        public fun createForMultipoint(): GeodesicSectorParameters {
            return GeodesicSectorParameters()
        }
        /**
         * Creates a new [GeodesicSectorParameters] instance with default parameters but with a
         * [GeometryType.Polygon] type.
         */
        public fun createForPolygon(): GeodesicSectorParameters {
            return GeodesicSectorParameters(geometryType = GeometryType.Polygon)
        }

        /**
         * Creates a new [GeodesicSectorParameters] instance with default parameters but with a
         * [GeometryType.Polyline] type.
         */
        public fun createForPolyline(): GeodesicSectorParameters {
            return GeodesicSectorParameters(geometryType = GeometryType.Polyline)
        }
    }
    /**
     * Wraps an existing core object with empty caches.
     */
    internal object Factory : WrappingFactory<CoreGeodesicSectorParameters, GeodesicSectorParameters>(::GeodesicSectorParameters)
}
