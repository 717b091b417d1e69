package com.sytenix.geometry

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreGeometryEngine
import com.sytenix.internal.platformextensions.createCoreVector

/**
 * GeometryEngine provides methods for performing geometric operations.
 *
 * Methods ending in `OrNull` return null when the operation fails, methods starting with `try`
 * return an empty list when the operation fails.
 */
public object GeometryEngine {

    /**
     * @param geometries the geometries whose extents are combined.
     * @return the combined extent, or null if it could not be computed.
     */
    public fun combineExtentsOrNull(geometries: Iterable<Geometry>): Envelope? = try {
        // The input vector is built inside the try, so a failure while converting the geometries
        // also yields null. A null envelope from the core is turned into an exception by !! and
        // caught.
        Envelope.Factory.convertToPublic(
            CoreGeometryEngine.combineExtentsCollection(geometries.createCoreVector(CoreElementType.GEOMETRY))
        )!!
    } catch (e: Throwable) {
        // Every Throwable is swallowed and the cause is lost.
        null
    }

    /**
     * Creates a new [Geometry] instance that is projected into [spatialReference].
     *
     * If the projection failed, returns null.
     * @param spatialReference the output spatial reference.
     * @return a new geometry with the new spatial reference.
     */
    @Suppress("UNCHECKED_CAST")
    public fun <T: Geometry> projectOrNull(
        geometry: T,
        spatialReference: SpatialReference
    ): T? = try {
        // The !! makes a null conversion throw inside the try. A null result and a thrown error
        // therefore both end as a null return. The cast to T cannot fail here because T is erased.
        Geometry.Factory.convertToPublic(
            CoreGeometryEngine.project(geometry.coreGeometry, spatialReference.coreSpatialReference)
        )!! as T
    } catch (e: Throwable) {
        // Throwable is caught, so Errors as well as Exceptions turn into null and the cause is
        // discarded.
        null
    }

    /**
     * Creates a new [Geometry] instance that is projected into [outputSpatialReference] using the
     * given [datumTransformation].
     *
     * If the projection failed, returns null.
     * @param outputSpatialReference the output spatial reference.
     * @param datumTransformation the datum transformation to be used, or null.
     * @return a new geometry with the new spatial reference.
     */
    @Suppress("UNCHECKED_CAST")
    public fun <T: Geometry> projectOrNull(
        geometry: T,
        outputSpatialReference: SpatialReference,
        datumTransformation: DatumTransformation?
    ): T? = try {
        // A null datumTransformation is passed through as a null core transformation rather than
        // rejected.
        Geometry.Factory.convertToPublic(
            CoreGeometryEngine.projectWithTransformation(
                geometry.coreGeometry,
                outputSpatialReference.coreSpatialReference,
                datumTransformation?.coreDatumTransformation
            )
        )!! as T
    } catch (e: Throwable) {
        // Any failure, including a null conversion forced by !!, returns null.
        null
    }

    /**
     * Returns the area of the polygon components of a [geometry].
     * @param geometry the geometry to calculate the area for.
     * @return the area for the polygon components of a [Geometry].
     */
    public fun area(geometry: Geometry): Double = CoreGeometryEngine.area(geometry.coreGeometry)

    /**
     * Returns the geodetic area of the polygon components of a [geometry].
     * @param geometry the geometry to calculate the area for.
     * @param unit the [AreaUnit] of the area.
     * @param curveType the [GeodeticCurveType] from which area is calculated.
     * @return the area for the polygon components of a [Geometry].
     */
    public fun areaGeodetic(
        geometry: Geometry,
        unit: AreaUnit?,
        curveType: GeodeticCurveType
    ): Double = CoreGeometryEngine.areaGeodetic(geometry.coreGeometry, unit?.coreAreaUnit, curveType.coreGeodeticCurveType)

    /**
     * Returns a [Geometry] which is representing the boundary of a given [geometry].
     * If the boundary creation failed, null is returned.
     */
    public fun boundaryOrNull(geometry: Geometry): Geometry? = try {
        // The !! turns a null conversion into an exception that the catch below maps to null.
        Geometry.Factory.convertToPublic(CoreGeometryEngine.boundary(geometry.coreGeometry))!!
    } catch (e: Throwable) {
        null
    }

    /**
     * Creates a buffer for the given geometry.
     * A NaN distance is treated as 0.
     * @param distance the buffer distance.
     * @return the polygon that covers the given geometry, or null on failure.
     */
    public fun bufferOrNull(geometry: Geometry, distance: Double): Polygon? = try {
        // A NaN distance is replaced by 0.0 before it reaches the core. For example,
        // bufferOrNull(g, Double.NaN) buffers g with distance 0.0.
        Polygon.Factory.convertToPublic(
            CoreGeometryEngine.buffer(geometry.coreGeometry, if (distance.isNaN()) 0.0 else distance)
        )!!
    } catch (e: Throwable) {
        // A null polygon from the conversion and any thrown error both give null.
        null
    }

    /**
     * Creates a buffer for the given geometry using a geodetic method.
     * A NaN distance is treated as 0.
     * @param distance the buffer distance.
     * @param distanceUnit the linear unit of distance.
     * @param maxDeviation the maximum deviation.
     * @param curveType the curve type for buffer path.
     * @return the polygon that covers the given geometry, or null on failure.
     */
    public fun bufferGeodeticOrNull(
        geometry: Geometry,
        distance: Double,
        distanceUnit: LinearUnit?,
        maxDeviation: Double,
        curveType: GeodeticCurveType,
    ): Polygon? = try {
        // Only distance is NaN-checked. maxDeviation, the unit and the curve type are passed as
        // given, and a null unit stays null.
        Polygon.Factory.convertToPublic(
            CoreGeometryEngine.bufferGeodetic(
                geometry.coreGeometry,
                if (distance.isNaN()) 0.0 else distance,
                distanceUnit?.coreLinearUnit,
                maxDeviation,
                curveType.coreGeodeticCurveType
            )
        )!!
    } catch (e: Throwable) {
        // Any failure, including a null conversion, returns null.
        null
    }

    /**
     * Creates buffers for the list of geometries.
     * @param distances list of distances for each geometry.
     * @param unionResult whether the results are unioned.
     * @return the list of polygons, or an empty list on failure.
     */
    public fun tryBuffer(geometries: Iterable<Geometry>, distances: Iterable<Double>, unionResult: Boolean): List<Polygon> = try {
        // Both vectors are built inside the try, so a failed conversion of either input returns an
        // empty list. The distances are passed as given; NaN entries are not replaced by 0.0 as in
        // bufferOrNull.
        CoreGeometryEngine.bufferCollection(
            geometries.createCoreVector(CoreElementType.GEOMETRY),
            distances.createCoreVector(CoreElementType.FLOAT64),
            unionResult
        ).convertToPublic()
    } catch (e: Throwable) {
        // Every kind of failure produces the same empty list, with no cause attached.
        emptyList()
    }

    /**
     * Creates a geodetic buffer for the list of geometries.
     * @param distances list of distances for each geometry.
     * @param distanceUnit the linear unit of distance.
     * @param maxDeviation the maximum deviation.
     * @param curveType the curve type for buffer path.
     * @param unionResult whether the results are unioned.
     * @return the list of polygons, or an empty list on failure.
     */
    public fun tryBufferGeodetic(
        geometries: Iterable<Geometry>,
        distances: Iterable<Double>,
        distanceUnit: LinearUnit?,
        maxDeviation: Double,
        curveType: GeodeticCurveType,
        unionResult: Boolean
    ): List<Polygon> = try {
        // As in tryBuffer, distances are packed as FLOAT64 without NaN replacement, and a null
        // distanceUnit is passed as null.
        CoreGeometryEngine.bufferGeodeticCollection(
            geometries.createCoreVector(CoreElementType.GEOMETRY),
            distances.createCoreVector(CoreElementType.FLOAT64),
            distanceUnit?.coreLinearUnit,
            maxDeviation,
            curveType.coreGeodeticCurveType,
            unionResult
        ).convertToPublic()
    } catch (e: Throwable) {
        // Any Throwable collapses to an empty list.
        emptyList()
    }

    /**
     * Returns a [Geometry] which is the clip by an envelope.
     * If the clip creation failed, null is returned.
     * @param envelope the envelope representing the clipper.
     * @return the input geometry clipped by the envelope.
     */
    public fun clipOrNull(geometry: Geometry, envelope: Envelope): Geometry? = try {
        // A null clip result is forced to throw by !! and caught, so callers see only null.
        Geometry.Factory.convertToPublic(CoreGeometryEngine.clip(geometry.coreGeometry, envelope.coreEnvelope))!!
    } catch (e: Throwable) {
        null
    }

    /**
     * Tells whether the first geometry contains the second geometry.
     *
     * @see relate
     *
     * @return true if [geometry1] contains [geometry2].
     */
    public fun contains(geometry1: Geometry, geometry2: Geometry): Boolean =
        CoreGeometryEngine.contains(geometry1.coreGeometry, geometry2.coreGeometry)

    /**
     * Returns the convex hull of the given [Geometry].
     * If it could not be created, null is returned.
     */
    public fun convexHullOrNull(geometry: Geometry): Geometry? = try {
        // A null hull from the conversion becomes null through !! and the catch.
        Geometry.Factory.convertToPublic(CoreGeometryEngine.convexHull(geometry.coreGeometry))!!
    } catch (e: Throwable) {
        null
    }

    /**
     * Returns the convex hulls of the given [Geometry] objects.
     * @param merge set to true if output should be a single geometry.
     * @return list of geometries containing convex hulls, or an empty list on failure.
     */
    public fun tryConvexHull(geometries: Iterable<Geometry>, merge: Boolean): List<Geometry> = try {
        // merge is forwarded unchanged, and the input vector is built inside the try.
        CoreGeometryEngine.convexHullCollection(geometries.createCoreVector(CoreElementType.GEOMETRY), merge).convertToPublic()
    } catch (e: Throwable) {
        emptyList()
    }

    /**
     * Creates new polygons by combining the given existing polygons with the given polylines.
     * @return the resulting polygons, or an empty list on failure.
     */
    public fun tryAutoComplete(
        existingBoundaries: Iterable<Polygon>,
        newBoundaries: Iterable<Polyline>
    ): List<Polygon> = try {
        // Both the polygons and the polylines are packed with the GEOMETRY element type.
        CoreGeometryEngine.autoComplete(
            existingBoundaries.createCoreVector(CoreElementType.GEOMETRY),
            newBoundaries.createCoreVector(CoreElementType.GEOMETRY)
        ).convertToPublic()
    } catch (e: Throwable) {
        emptyList()
    }

    /**
     * Cuts a geometry with a polyline.
     * @param cutter the cutter.
     * @return list of geometries corresponding to the result of cutting, or an empty list on failure.
     */
    public fun tryCut(geometry: Geometry, cutter: Polyline): List<Geometry> = try {
        // The result vector is converted to a public list inside the try, so a conversion failure
        // also gives an empty list.
        CoreGeometryEngine.cut(geometry.coreGeometry, cutter.corePolyline).convertToPublic()
    } catch (e: Throwable) {
        emptyList()
    }

    /**
     * Returns the nearest coordinate within the geometry to the given point.
     * @param point the point to test against the geometry.
     * @return a [ProximityResult] representing the nearest coordinate.
     */
    public fun nearestCoordinate(geometry: Geometry, point: Point): ProximityResult? =
        ProximityResult.Factory.convertToPublic(CoreGeometryEngine.nearestCoordinate(geometry.coreGeometry, point.corePoint))

    /**
     * Returns the nearest vertex within the geometry to the given point.
     * @param point the point to test against the geometry.
     * @return a [ProximityResult] representing the nearest vertex.
     */
    public fun nearestVertex(geometry: Geometry, point: Point): ProximityResult? =
        ProximityResult.Factory.convertToPublic(CoreGeometryEngine.nearestVertex(geometry.coreGeometry, point.corePoint))

    /**
     * Returns the given geometry normalized to the central meridian.
     */
    public fun normalizeCentralMeridian(geometry: Geometry): Geometry? =
        Geometry.Factory.convertToPublic(CoreGeometryEngine.normalizeCentralMeridian(geometry.coreGeometry))

    /**
     * Creates a new geometry where the input polyline is extended by the second input polyline using the given options.
     *
     * @param extender polyline that is used to extend [polyline] with.
     * @param extendOptions options designating how to use the extender geometry.
     * @return the extended polyline.
     */
    public fun extend(polyline: Polyline, extender: Polyline, extendOptions: Set<GeometryExtendOptions>): Polyline? =
        Polyline.Factory.convertToPublic(
            CoreGeometryEngine.extend(polyline.corePolyline, extender.corePolyline, extendOptions.getCoreGeometryExtendOptions())
        )

    /**
     * Returns the nearest coordinate within the geometry to the given point using a geodetic method.
     * @param point the point to test against the geometry.
     * @param maxDeviation the maximum deviation.
     * @param deviationUnit the unit of [maxDeviation].
     * @return a [ProximityResult] representing the nearest coordinate.
     */
    public fun nearestCoordinateGeodetic(geometry: Geometry, point: Point, maxDeviation: Double, deviationUnit: LinearUnit?): ProximityResult? =
        ProximityResult.Factory.convertToPublic(
            CoreGeometryEngine.nearestCoordinateGeodetic(geometry.coreGeometry, point.corePoint, maxDeviation, deviationUnit?.coreLinearUnit)
        )

    /**
     * Returns a geodesically densified [Geometry].
     * This method returns null on error.
     */
    public fun densifyGeodeticOrNull(geometry: Geometry, maxSegmentLength: Double, lengthUnit: LinearUnit?, curveType: GeodeticCurveType): Geometry? =
        try {
            // maxSegmentLength is passed unchanged, with no NaN handling. A null lengthUnit stays
            // null.
            Geometry.Factory.convertToPublic(
                CoreGeometryEngine.densifyGeodetic(geometry.coreGeometry, maxSegmentLength, lengthUnit?.coreLinearUnit, curveType.coreGeodeticCurveType)
            )!!
        } catch (e: Throwable) {
            null
        }

    /**
     * Returns a densified [Geometry].
     * This method returns null on error.
     */
    public fun densifyOrNull(geometry: Geometry, maxSegmentLength: Double): Geometry? = try {
        // maxSegmentLength goes to the core as given.
        Geometry.Factory.convertToPublic(CoreGeometryEngine.densify(geometry.coreGeometry, maxSegmentLength))!!
    } catch (e: Throwable) {
        null
    }

    /**
     * Returns a [Geometry] which is the intersection of two given geometries.
     * If the intersection could not be created, null is returned.
     *
     * @param geometry2 the second intersector.
     * @return the intersection of two input geometries.
     */
    public fun intersectionOrNull(geometry1: Geometry, geometry2: Geometry): Geometry? = try {
        // A null intersection from the conversion and any thrown error both become null.
        Geometry.Factory.convertToPublic(CoreGeometryEngine.intersection(geometry1.coreGeometry, geometry2.coreGeometry))!!
    } catch (e: Throwable) {
        null
    }

    /**
     * Tells whether the two geometries intersect.
     *
     * @see relate
     *
     * @return true if the two specified geometries intersect otherwise false.
     */
    public fun intersects(geometry1: Geometry, geometry2: Geometry): Boolean =
        CoreGeometryEngine.intersects(geometry1.coreGeometry, geometry2.coreGeometry)

    /**
     * Returns the distance between two [Geometry]s.
     * If the distance cannot be calculated this method will return null.
     *
     * @param geometry2 second geometry to test distance relative to the first.
     */
    public fun distanceOrNull(geometry1: Geometry, geometry2: Geometry): Double? = try {
        // There is no !! here because the core returns a Double directly. Null therefore comes
        // only from a thrown error.
        CoreGeometryEngine.distance(geometry1.coreGeometry, geometry2.coreGeometry)
    } catch (e: Throwable) {
        // Any Throwable maps to null.
        null
    }

    /**
     * Returns the given [Geometry] translated by the given x and y deltas.
     *
     * @param deltaX delta x - can be positive or negative.
     * @param deltaY delta y - can be positive or negative.
     * @return a resulting geometry.
     */
    public fun move(geometry: Geometry, deltaX: Double, deltaY: Double): Geometry =
        Geometry.Factory.convertToPublic(CoreGeometryEngine.move(geometry.coreGeometry, deltaX, deltaY))!!

    /**
     * Returns a [Geometry] which is the difference of two given geometries.
     * If the result could not be created, null will be returned.
     *
     * @param geometry2 the second geometry to be subtracted from the first.
     * @return a difference of two input geometries.
     */
    public fun differenceOrNull(geometry1: Geometry, geometry2: Geometry): Geometry? = try {
        // The !! lets a null conversion be caught and reported as null.
        Geometry.Factory.convertToPublic(CoreGeometryEngine.difference(geometry1.coreGeometry, geometry2.coreGeometry))!!
    } catch (e: Throwable) {
        null
    }

    /**
     * Returns the distance between two points using a geodesic method.
     *
     * If an error occurs while computing the distance, this function returns null.
     *
     * @return a GeodeticDistanceResult representing the distance between two points.
     */
    public fun distanceGeodeticOrNull(point1: Point, point2: Point, distanceUnit: LinearUnit?, azimuthUnit: AngularUnit?, curveType: GeodeticCurveType): GeodeticDistanceResult? = try {
        // Both units may be null and are passed through unchanged. A null conversion is forced to
        // throw and caught.
        GeodeticDistanceResult.Factory.convertToPublic(
            CoreGeometryEngine.distanceGeodetic(
                point1.corePoint,
                point2.corePoint,
                distanceUnit?.coreLinearUnit,
                azimuthUnit?.coreAngularUnit,
                curveType.coreGeodeticCurveType
            )
        )!!
    } catch (e: Throwable) {
        // Every failure, including a null result, becomes null.
        null
    }

    /**
     *  Simplifies the geometry.
     *
     *  @return the simplified geometry, or null on failure.
     */
    @Suppress("UNCHECKED_CAST")
    public fun <T: Geometry> simplifyOrNull(geometry: T): T? = try {
        // This is an unchecked cast to the erased T. It cannot fail inside the try, so a subtype
        // mismatch escapes the catch and shows at the caller.
        Geometry.Factory.convertToPublic(CoreGeometryEngine.simplify(geometry.coreGeometry))!! as T
    } catch (e: Throwable) {
        null
    }

    /**
     * Returns an [Envelope] which spans the extents of both inputs.
     * If it could not be computed, null is returned.
     * @param geometry2 second geometry used to find out extent together with first geometry.
     * @return an Envelope representing the extent of both inputs.
     */
    public fun combineExtentsOrNull(geometry1: Geometry, geometry2: Geometry): Envelope? = try {
        // A null envelope from the core is turned into an exception by !! and caught.
        Envelope.Factory.convertToPublic(CoreGeometryEngine.combineExtents(geometry1.coreGeometry, geometry2.coreGeometry))!!
    } catch (e: Throwable) {
        null
    }

    /**
     * Returns a [Geometry] which is the symmetric difference of two given geometries.
     * If the result could not be created, null will be returned.
     * @param geometry2 the second geometry to find symmetric difference.
     * @return a symmetric difference of two input geometries.
     */
    public fun symmetricDifferenceOrNull(geometry1: Geometry, geometry2: Geometry): Geometry? = try {
        // The !! lets a null conversion be caught and reported as null.
        Geometry.Factory.convertToPublic(CoreGeometryEngine.symmetricDifference(geometry1.coreGeometry, geometry2.coreGeometry))!!
    } catch (e: Throwable) {
        null
    }

    /**
     * Returns the intersections of two geometries.
     * @return list of geometries, or an empty list on failure.
     */
    public fun tryIntersections(geometry1: Geometry, geometry2: Geometry): List<Geometry> = try {
        // The result vector is converted inside the try, so conversion failures also yield an
        // empty list.
        CoreGeometryEngine.intersections(geometry1.coreGeometry, geometry2.coreGeometry).convertToPublic()
    } catch (e: Throwable) {
        emptyList()
    }

    /**
     * Returns a [Geometry] which is the union of two geometries.
     * @param geometry2 second geometry to union with the first geometry.
     * @return a union of two input geometries.
     */
    public fun union(geometry1: Geometry, geometry2: Geometry): Geometry =
        Geometry.Factory.convertToPublic(CoreGeometryEngine.union(geometry1.coreGeometry, geometry2.coreGeometry))!!

    /**
     * Returns a [Geometry] which is the union of multiple geometries.
     * If the result could not be created, null will be returned.
     * @return a [Geometry] which is a union of its inputs.
     */
    public fun unionOrNull(geometries: Iterable<Geometry>): Geometry? = try {
        // The input vector is built inside the try, so a failed conversion of the geometries also
        // returns null.
        Geometry.Factory.convertToPublic(
            CoreGeometryEngine.unionCollection(geometries.createCoreVector(CoreElementType.GEOMETRY))
        )!!
    } catch (e: Throwable) {
        null
    }

    /**
     * Tells whether the input geometry is crossing the other geometry.
     *
     * @see relate
     *
     * @return true if the two specified geometries are crossing else false.
     */
    public fun crosses(geometry1: Geometry, geometry2: Geometry): Boolean =
        CoreGeometryEngine.crosses(geometry1.coreGeometry, geometry2.coreGeometry)

    /**
     * Tells whether the input geometry is disjoint with the other geometry.
     * @return true if the two specified geometries are disjoint otherwise false.
     */
    public fun disjoint(geometry1: Geometry, geometry2: Geometry): Boolean =
        CoreGeometryEngine.disjoint(geometry1.coreGeometry, geometry2.coreGeometry)

    /**
     * Tells whether the input geometry is equal to the other geometry.
     *
     * @return true if the two specified geometries are equal otherwise false.
     */
    public fun equals(geometry1: Geometry, geometry2: Geometry): Boolean =
        CoreGeometryEngine.equals(geometry1.coreGeometry, geometry2.coreGeometry)

    /**
     * Tells whether the input geometry is overlapping the other geometry.
     *
     * @see relate
     *
     * @return true if the two specified geometries are overlapping otherwise false.
     */
    public fun overlaps(geometry1: Geometry, geometry2: Geometry): Boolean =
        CoreGeometryEngine.overlaps(geometry1.coreGeometry, geometry2.coreGeometry)

    /**
     * Tells whether the first geometry is within the second.
     *
     * @see relate
     *
     * @return true if the first geometry is within the second otherwise false.
     */
    public fun within(geometry1: Geometry, geometry2: Geometry): Boolean =
        CoreGeometryEngine.within(geometry1.coreGeometry, geometry2.coreGeometry)

    /**
     * Tells whether the relationship between two geometries satisfies the DE-9IM [relation].
     *
     * @see contains
     * @see crosses
     * @see disjoint
     * @see overlaps
     * @see touches
     * @see within
     *
     * @return true if geometries have the specified DE-9IM relationship otherwise false.
     */
    public fun relate(geometry1: Geometry, geometry2: Geometry, relation: String): Boolean =
        CoreGeometryEngine.relate(geometry1.coreGeometry, geometry2.coreGeometry, relation)

    /**
     * Tells whether the two geometries touch.
     *
     * @see relate
     *
     * @return true if the two specified geometries touch otherwise false.
     */
    public fun touches(geometry1: Geometry, geometry2: Geometry): Boolean =
        CoreGeometryEngine.touches(geometry1.coreGeometry, geometry2.coreGeometry)

    /**
     * Generalizes a given geometry.
     *
     * @param maxDeviation the maximum deviation from the original geometry.
     * @param removeDegenerateParts designates whether degenerate parts are removed from the result.
     *
     * @return the generalized geometry, or null on failure.
     */
    public fun generalizeOrNull(geometry: Geometry, maxDeviation: Double, removeDegenerateParts: Boolean): Geometry? = try {
        // maxDeviation and removeDegenerateParts are forwarded unchanged.
        Geometry.Factory.convertToPublic(CoreGeometryEngine.generalize(geometry.coreGeometry, maxDeviation, removeDegenerateParts))!!
    } catch (e: Throwable) {
        null
    }

    /**
     * Returns a scaled geometry.
     *
     * @param scaleX the scalar to apply to all geometry coordinates along the X axis.
     * @param scaleY the scalar to apply to all geometry coordinates along the Y axis.
     * @param origin optional [Point] indicating the fixed point of scaling.
     *
     * @return a new scaled geometry.
     */
    public fun scale(geometry: Geometry, scaleX: Double, scaleY: Double, origin: Point? = null): Geometry =
        Geometry.Factory.convertToPublic(CoreGeometryEngine.scale(geometry.coreGeometry, scaleX, scaleY, origin?.corePoint))!!

    /**
     * Constructs a geodesic ellipse from the given parameters.
     *
     * @param parameters the ellipse parameters.
     *
     * @return the resulting geometry, or null on failure.
     */
    public fun ellipseGeodesicOrNull(parameters: GeodesicEllipseParameters): Geometry? = try {
        // The parameters object is passed as its core form. A null result is forced to throw and
        // caught.
        Geometry.Factory.convertToPublic(CoreGeometryEngine.ellipseGeodesic(parameters.coreGeodesicEllipseParameters))!!
    } catch (e: Throwable) {
        null
    }

    /**
     * Constructs a geodesic sector from the given parameters.
     * @param parameters geodesic sector parameters.
     * @return the resulting geometry, or null on failure.
     */
    public fun sectorGeodesicOrNull(parameters: GeodesicSectorParameters): Geometry? = try {
        // A null sector from the conversion becomes null through !! and the catch.
        Geometry.Factory.convertToPublic(CoreGeometryEngine.sectorGeodesic(parameters.coreGeodesicSectorParameters))!!
    } catch (e: Throwable) {
        null
    }

    /**
     * Creates a Point on a Polyline at the location represented by given distance.
     * A NaN distance is treated as 0.
     *
     * @param distance distance to the position of the point returned.
     * @return a Point, or null on failure.
     */
    public fun createPointAlongOrNull(polyline: Polyline, distance: Double): Point? = try {
        // A NaN distance is replaced by 0.0, so it behaves exactly like passing 0.0.
        Point.Factory.convertToPublic(
            CoreGeometryEngine.createPointAlong(polyline.corePolyline, if (distance.isNaN()) 0.0 else distance)
        )!!
    } catch (e: Throwable) {
        // Any failure, including a null point, returns null.
        null
    }

    /**
     * Returns a label point for the given polygon, or null on failure.
     */
    public fun labelPointOrNull(polygon: Polygon): Point? = try {
        // The !! lets a null label point be caught and reported as null.
        Point.Factory.convertToPublic(CoreGeometryEngine.labelPoint(polygon.corePolygon))!!
    } catch (e: Throwable) {
        null
    }

    /**
     * Finds the position along a Polyline at which the given point is located, using the given tolerance.
     *
     * @param point a point to find position
     * @param tolerance tolerance on input parameter.
     * @return position on a polyline for a point.
     */
    public fun fractionAlong(line: Polyline, point: Point, tolerance: Double): Double =
        CoreGeometryEngine.fractionAlong(line.corePolyline, point.corePoint, tolerance)

    /**
     * Reshapes the given [Multipart] with the given input [Polyline].
     *
     * @param reshaper the polyline used as the reshape operator.
     * @return the reshaped geometry.
     */
    public fun reshape(geometry: Multipart, reshaper: Polyline): Multipart? =
        Multipart.Factory.convertToPublic(CoreGeometryEngine.reshape(geometry.coreMultipart, reshaper.corePolyline))

    /**
     * Moves the given points geodetically by the given distance and azimuth.
     * A NaN distance is treated as 0.
     *
     * @param distance distance to move the points by.
     * @param distanceUnit unit of distance.
     * @param azimuth the azimuth of the move.
     * @param azimuthUnit unit of the azimuth.
     * @param curveType the curve type used.
     *
     * @return the moved points, or an empty list on failure.
     */
    public fun tryMoveGeodetic(
        pointCollection: Iterable<Point>,
        distance: Double,
        distanceUnit: LinearUnit?,
        azimuth: Double,
        azimuthUnit: AngularUnit?,
        curveType: GeodeticCurveType
    ): List<Point> = try {
        // Points are packed with the GEOMETRY element type. Only distance is NaN-checked; azimuth
        // and both units are passed as given.
        CoreGeometryEngine.moveGeodetic(
            pointCollection.createCoreVector(CoreElementType.GEOMETRY),
            if (distance.isNaN()) 0.0 else distance,
            distanceUnit?.coreLinearUnit,
            azimuth,
            azimuthUnit?.coreAngularUnit,
            curveType.coreGeodeticCurveType
        ).convertToPublic()
    } catch (e: Throwable) {
        // Any Throwable collapses to an empty list.
        emptyList()
    }

    /**
     * Computes the offset of the given geometry by the given distance.
     * A NaN distance is treated as 0.
     *
     * @param distance The offset distance.
     * @param offsetType The [GeometryOffsetType].
     * @param bevelRatio The bevel ratio.
     * @param flattenError The flatten error.
     *
     * @return the resulting geometry, or null on failure.
     */
    public fun offsetOrNull(geometry: Geometry, distance: Double, offsetType: GeometryOffsetType, bevelRatio: Double, flattenError: Double): Geometry? = try {
        // Only distance is NaN-checked. For example, distance = NaN behaves like 0.0, while
        // bevelRatio and flattenError are forwarded unchanged.
        Geometry.Factory.convertToPublic(
            CoreGeometryEngine.offset(
                geometry.coreGeometry,
                if (distance.isNaN()) 0.0 else distance,
                offsetType.coreGeometryOffsetType,
                bevelRatio,
                flattenError
            )
        )!!
    } catch (e: Throwable) {
        // Every failure, including a null conversion, becomes null.
        null
    }

    /**
     * Returns a copy of the geometry with all m-values set to [m], or with m-values removed if [m] is null.
     *
     * @param m the m-value to use.
     *
     * @return a copy of the geometry.
     */
    public fun <T: Geometry> createWithM(geometry: T, m: Double?): T {
        // From here on, geometry names the result and shadows the parameter of the same name.
        val geometry = if (m != null) {
            // This method has no try. If the conversion yields null, the !! throws a
            // NullPointerException straight to the caller.
            Geometry.Factory.convertToPublic(CoreGeometryEngine.setM(geometry.coreGeometry, m))!!
        } else {
            // A null m removes the m-values; it does not set them to a default.
            Geometry.Factory.convertToPublic(CoreGeometryEngine.removeM(geometry.coreGeometry))!!
        }
        // This is an unchecked cast to the erased T, as in createWithZAndM.
        @Suppress("UNCHECKED_CAST")
        return geometry as T
    }

    /**
     * Returns a copy of the geometry with all z-values set to [z], or with z-values removed if [z] is null.
     */
    public fun <T: Geometry> createWithZ(geometry: T, z: Double?): T {
        // From here on, geometry names the result and shadows the parameter.
        val geometry = if (z != null) {
            // There is no try here, so a null conversion surfaces as a NullPointerException to the
            // caller.
            Geometry.Factory.convertToPublic(CoreGeometryEngine.setZ(geometry.coreGeometry, z))!!
        } else {
            // A null z removes the z-values rather than setting them to a default.
            Geometry.Factory.convertToPublic(CoreGeometryEngine.removeZ(geometry.coreGeometry))!!
        }
        // This is an unchecked cast to the erased T. A mismatched subtype only fails at the
        // caller's use site.
        @Suppress("UNCHECKED_CAST")
        return geometry as T
    }

    /**
     * Returns a copy of the geometry, setting z-values and m-values to the specified values.
     * A null value removes the corresponding values.
     *
     * @param z the z-value to use (can be null).
     * @param m the m-value to use (can be null).
     *
     * @return a copy of the geometry.
     */
    public fun <T: Geometry> createWithZAndM(geometry: T, z: Double?, m: Double?): T {
        // Each null/non-null combination maps to one or two core calls. For example, z = 5.0 with
        // m = null gives a copy whose z-values are all 5.0 and that carries no m-values.
        val geometry =
            if (z == null && m == null) {
                // When both are null, one core call removes z and m together.
                Geometry.Factory.convertToPublic(CoreGeometryEngine.removeZAndM(geometry.coreGeometry))!!
            } else if (z == null && m != null) {
                // With z null and m set, z-values are stripped first and m is then set on that
                // intermediate core geometry. Only the final result is converted to a public
                // geometry, so no public object is created for the intermediate step.
                val temp = CoreGeometryEngine.removeZ(geometry.coreGeometry)
                Geometry.Factory.convertToPublic(CoreGeometryEngine.setM(temp, m))!!
            } else if (z != null && m == null) {
                // This mirrors the case above: m-values are removed first, then every z-value is
                // set to z on the stripped core geometry.
                val temp = CoreGeometryEngine.removeM(geometry.coreGeometry)
                Geometry.Factory.convertToPublic(CoreGeometryEngine.setZ(temp, z))!!
            } else if (z != null && m != null){
                // When both are given, one core call sets z and m together.
                Geometry.Factory.convertToPublic(CoreGeometryEngine.setZAndM(geometry.coreGeometry, z, m))!!
            } else {
                // An if used as an expression needs a final else. The four branches above already
                // cover every combination of null and non-null z and m.
                throw IllegalArgumentException("Parameters cannot be neither null nor not null")
            }
        // The cast is unchecked because T is erased to Geometry at runtime. If the core returns
        // another geometry subtype, the ClassCastException appears where the caller uses the value
        // as T, not here.
        @Suppress("UNCHECKED_CAST")
        return geometry as T
    }

    /**
     * Tells whether the geometry is simple.
     *
     * @return true if the geometry is simple; false otherwise.
     */
    public fun isSimple(geometry: Geometry): Boolean = CoreGeometryEngine.isSimple(geometry.coreGeometry)

    /**
     * Returns the geodetic length of a geometry in the given linear unit, using the given curve type.
     *
     * @return the geodetic length of the geometry.
     */
    public fun lengthGeodetic(geometry: Geometry, lengthUnit: LinearUnit?, curveType: GeodeticCurveType): Double =
        CoreGeometryEngine.lengthGeodetic(geometry.coreGeometry, lengthUnit?.coreLinearUnit, curveType.coreGeodeticCurveType)

    /**
     * Returns the length of a geometry.
     */
    public fun length(geometry: Geometry): Double = CoreGeometryEngine.length(geometry.coreGeometry)

    /**
     * Returns a rotated geometry.
     *
     * @param angle angle by which the geometry is rotated.
     * @param origin optional [Point] used as the origin for rotation of the geometry.
     *
     * @return a new rotated geometry.
     */
    public fun rotate(geometry: Geometry, angle: Double, origin: Point? = null): Geometry =
        Geometry.Factory.convertToPublic(CoreGeometryEngine.rotate(geometry.coreGeometry, angle, origin?.corePoint))!!
}
