package com.sytenix.geometry

import com.sytenix.internal.jni.CoreGeodesicEllipseParameters
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Required inputs for creating a geodesic ellipse polygon.
 *
 * @property axisDirection The ellipse axis direction, measured clockwise from due north, in degrees.
 * @property angularUnit The angular unit of [axisDirection] as defined from its reference direction.
 * @property center The ellipse center.
 * @property linearUnit The linear unit of [semiAxis1Length] and [semiAxis2Length].
 * @property maxPointCount The maximum number of points generated (including the first/last points which are
 * coincident for polyline and polygon outputs).
 * @property maxSegmentLength The maximum segment length, where a value less than or equal to 0 equates to no limit.
 * @property geometryType The desired geometry type of the output.
 * A polyline type actually returns the perimeter of the polygon [GeodesicEllipseParameters] would create of the same settings.
 * @property semiAxis1Length The length of the semi-axis along [axisDirection].
 * @property semiAxis2Length The length of the semi-axis perpendicular to semiAxis1Length's semi-axis.
 */
public class GeodesicEllipseParameters internal constructor(internal val coreGeodesicEllipseParameters: CoreGeodesicEllipseParameters) {

    /**
     * Null units or center are passed to the core as null. The defaults are 10 points, no segment
     * limit, Multipoint output and zero-length axes, so both semi-axis lengths must be set before
     * the result has any extent.
     */
    public constructor(
        axisDirection: Double = 0.0,
        angularUnit: AngularUnit? = AngularUnit.degrees,
        center: Point? = null,
        linearUnit: LinearUnit? = LinearUnit.meters,
        maxPointCount: Long = 10,
        maxSegmentLength: Double = 0.0,
        geometryType: GeometryType = GeometryType.Multipoint,
        semiAxis1Length: Double = 0.0,
        semiAxis2Length: Double = 0.0
    ): this(CoreGeodesicEllipseParameters(axisDirection, angularUnit?.coreAngularUnit, center?.corePoint, linearUnit?.coreLinearUnit, maxPointCount, maxSegmentLength, geometryType.coreGeometryType, semiAxis1Length, semiAxis2Length)) {
        // Only the center is seeded into its wrapper cache here. The units are converted from the
        // core on first read instead.
        _center = center
    }

    private var _angularUnit: AngularUnit? = null
    /**
     * The core unit is converted once and then cached. The `!!` throws NullPointerException if the
     * conversion yields null, for example when a null unit was passed to the constructor.
     */
    public var angularUnit: AngularUnit
        get() = _angularUnit ?: coreGeodesicEllipseParameters.angularUnit.let { AngularUnit.Factory.convertToPublic(it)!! }.also { _angularUnit = it }
        set(value) {
            // The cache is set before the core so that later reads return this same instance
            // without converting again.
            _angularUnit = value
            coreGeodesicEllipseParameters.angularUnit = value.coreAngularUnit
        }
    public var axisDirection: Double
        get() = coreGeodesicEllipseParameters.axisDirection
        set(value) { coreGeodesicEllipseParameters.axisDirection = value }
    private var _center: Point? = null
    /**
     * A null center is stored back as null, so every read of an unset center queries the core
     * again.
     */
    public var center: Point?
        get() = _center ?: coreGeodesicEllipseParameters.center.let { Point.Factory.convertToPublic(it) }.also { _center = it }
        set(value) {
            _center = value
            coreGeodesicEllipseParameters.center = value?.corePoint
        }
    /**
     * Read-only after construction, so choose the output type through the constructor or a
     * createFor* function.
     */
    public val geometryType: GeometryType
        get() = coreGeodesicEllipseParameters.geometryType.let { GeometryType.Factory.convertToPublic(it) }
    private var _linearUnit: LinearUnit? = null
    public var linearUnit: LinearUnit
        get() = _linearUnit ?: coreGeodesicEllipseParameters.linearUnit.let { LinearUnit.Factory.convertToPublic(it)!! }.also { _linearUnit = it }
        set(value) {
            _linearUnit = value
            coreGeodesicEllipseParameters.linearUnit = value.coreLinearUnit
        }
    public var maxPointCount: Long
        get() = coreGeodesicEllipseParameters.maxPointCount
        set(value) { coreGeodesicEllipseParameters.maxPointCount = value }
    /**
     * A value less than or equal to 0 means no limit, and the default of 0.0 applies no limit.
     */
    public var maxSegmentLength: Double
        get() = coreGeodesicEllipseParameters.maxSegmentLength
        set(value) { coreGeodesicEllipseParameters.maxSegmentLength = value }
    public var semiAxis1Length: Double
        get() = coreGeodesicEllipseParameters.semiAxis1Length
        set(value) {coreGeodesicEllipseParameters.semiAxis1Length = value}
    public var semiAxis2Length: Double
        get() = coreGeodesicEllipseParameters.semiAxis2Length
        set(value) {coreGeodesicEllipseParameters.semiAxis2Length = value}

    public companion object {

        /**
         * Creates a new [GeodesicEllipseParameters] instance with default parameters.
         * The default geometry type is [GeometryType.Multipoint].
         */
        public fun createForMultipoint(): GeodesicEllipseParameters {
            return GeodesicEllipseParameters()
        }

        /**
         * Creates a new [GeodesicEllipseParameters] instance with default parameters but with a
         * [GeometryType.Polygon] type.
         */
        public fun createForPolygon(): GeodesicEllipseParameters {
            return GeodesicEllipseParameters(geometryType = GeometryType.Polygon)
        }

        /**
         * Creates a new [GeodesicEllipseParameters] instance with default parameters but with a
         * [GeometryType.Polyline] type.
         */
        public fun createForPolyline(): GeodesicEllipseParameters {
            return GeodesicEllipseParameters(geometryType = GeometryType.Polyline)
        }
    }

    /**
     * Wraps an existing core object without seeding any cache, so every cached property is
     * converted on first read.
     */
    internal object Factory : WrappingFactory<CoreGeodesicEllipseParameters, GeodesicEllipseParameters>(::GeodesicEllipseParameters)
}
