/*
 * Exposes native geometry operations as static methods. Each method turns every Java wrapper
 * argument into its native handle, sends 0 for a null wrapper, sends enum arguments as their
 * integer codes, and wraps the returned native handle in the matching Java type. Boolean and
 * double results come back from the native call unchanged. No static state is kept between calls.
 * An instance only owns a handle: createCoreGeometryEngineFromHandle creates it, and close,
 * dispose or finalization releases it once. None of the static operations read it.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The native geometry operations; every member is static.
 */
public class CoreGeometryEngine implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Address of the native engine object. It is 0 before a handle is stored and after dispose.
     */
    protected long mHandle;

    /**
     * Released by dispose before the engine handle, and only when it is non-zero.
     */
    protected long mWeakGlobalReferenceHelper;

    /**
     * compareAndSet on this flag lets only the first dispose call do the release, whether that
     * call comes from close, dispose or the finalizer.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreGeometryEngine() {
    }

    /**
     * Returns null for handle 0. Otherwise it returns a wrapper whose dispose will destroy that
     * handle.
     */
    public static CoreGeometryEngine createCoreGeometryEngineFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreGeometryEngine instance = new CoreGeometryEngine();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * Planar area. A null geometry goes to native code as handle 0, and the returned double is
     * passed through as is.
     */
    public static double area(CoreGeometry geometry) {
        return nativeArea((geometry != null ? geometry.getHandle() : 0));
    }

    /**
     * curveType is dereferenced in Java, so a null curve type throws NullPointerException before
     * any native call. A null unit is sent as handle 0.
     */
    public static double areaGeodetic(CoreGeometry geometry, CoreAreaUnit unit, CoreGeodeticCurveType curveType) {
        return nativeAreaGeodetic((geometry != null ? geometry.getHandle() : 0), (unit != null ? unit.getHandle() : 0), curveType.getValue());
    }

    /**
     * Both vectors are sent as handles, and the result handle is wrapped through
     * CoreArray.createFromHandle.
     */
    public static CoreArray autoComplete(CoreVector existingBoundaries, CoreVector newBoundaries) {
        return CoreArray.createFromHandle(nativeAutoComplete((existingBoundaries != null ? existingBoundaries.getHandle() : 0), (newBoundaries != null ? newBoundaries.getHandle() : 0)));
    }

    /**
     * The result comes back as the generic CoreGeometry type through
     * CoreGeometry.createFromHandle, not as a fixed subclass.
     */
    public static CoreGeometry boundary(CoreGeometry geometry) {
        return CoreGeometry.createFromHandle(nativeBoundary((geometry != null ? geometry.getHandle() : 0)));
    }

    /**
     * Unlike boundary, the result is wrapped directly as a CorePolygon through that class's own
     * factory.
     */
    public static CorePolygon buffer(CoreGeometry geometry, double distance) {
        return CorePolygon.createCorePolygonFromHandle(nativeBuffer((geometry != null ? geometry.getHandle() : 0), distance));
    }

    /**
     * Geometries and distances are sent as two separate vectors, and unionResult is passed
     * unchanged.
     */
    public static CoreArray bufferCollection(CoreVector geometries, CoreVector distances, boolean unionResult) {
        return CoreArray.createFromHandle(nativeBufferCollection((geometries != null ? geometries.getHandle() : 0), (distances != null ? distances.getHandle() : 0), unionResult));
    }

    /**
     * distance, maxDeviation and the curve code are passed raw. Only distanceUnit is mapped from
     * null to 0, and a null curveType throws NullPointerException.
     */
    public static CorePolygon bufferGeodetic(CoreGeometry geometry, double distance, CoreLinearUnit distanceUnit, double maxDeviation, CoreGeodeticCurveType curveType) {
        return CorePolygon.createCorePolygonFromHandle(nativeBufferGeodetic((geometry != null ? geometry.getHandle() : 0), distance, (distanceUnit != null ? distanceUnit.getHandle() : 0), maxDeviation, curveType.getValue()));
    }

    /**
     * Collection form of bufferGeodetic. It handles the unit and curve the same way, adds
     * unionResult, and returns a CoreArray.
     */
    public static CoreArray bufferGeodeticCollection(CoreVector geometries, CoreVector distances, CoreLinearUnit distanceUnit, double maxDeviation, CoreGeodeticCurveType curveType, boolean unionResult) {
        return CoreArray.createFromHandle(nativeBufferGeodeticCollection((geometries != null ? geometries.getHandle() : 0), (distances != null ? distances.getHandle() : 0), (distanceUnit != null ? distanceUnit.getHandle() : 0), maxDeviation, curveType.getValue(), unionResult));
    }

    /**
     * The envelope is passed by its handle like any other wrapper, and a null envelope becomes 0.
     */
    public static CoreGeometry clip(CoreGeometry geometry, CoreEnvelope envelope) {
        return CoreGeometry.createFromHandle(nativeClip((geometry != null ? geometry.getHandle() : 0), (envelope != null ? envelope.getHandle() : 0)));
    }

    /**
     * Takes two geometries and returns one CoreEnvelope, wrapped by
     * CoreEnvelope.createCoreEnvelopeFromHandle.
     */
    public static CoreEnvelope combineExtents(CoreGeometry geometry1, CoreGeometry geometry2) {
        return CoreEnvelope.createCoreEnvelopeFromHandle(nativeCombineExtents((geometry1 != null ? geometry1.getHandle() : 0), (geometry2 != null ? geometry2.getHandle() : 0)));
    }

    /**
     * Takes a vector of geometries and returns one CoreEnvelope, not a CoreArray.
     */
    public static CoreEnvelope combineExtentsCollection(CoreVector geometries) {
        return CoreEnvelope.createCoreEnvelopeFromHandle(nativeCombineExtentsCollection((geometries != null ? geometries.getHandle() : 0)));
    }

    /**
     * Argument order is kept: geometry1 is sent first and geometry2 second. Swapping them changes
     * the meaning of directional tests such as contains and within.
     */
    public static boolean contains(CoreGeometry geometry1, CoreGeometry geometry2) {
        return nativeContains((geometry1 != null ? geometry1.getHandle() : 0), (geometry2 != null ? geometry2.getHandle() : 0));
    }

    public static CoreGeometry convexHull(CoreGeometry geometry) {
        return CoreGeometry.createFromHandle(nativeConvexHull((geometry != null ? geometry.getHandle() : 0)));
    }

    /**
     * The merge flag is forwarded unchanged, and the result comes back as a CoreArray.
     */
    public static CoreArray convexHullCollection(CoreVector geometries, boolean merge) {
        return CoreArray.createFromHandle(nativeConvexHullCollection((geometries != null ? geometries.getHandle() : 0), merge));
    }

    /**
     * distance is passed straight through, and the point comes back through
     * CorePoint.createCorePointFromHandle.
     */
    public static CorePoint createPointAlong(CorePolyline polyline, double distance) {
        return CorePoint.createCorePointFromHandle(nativeCreatePointAlong((polyline != null ? polyline.getHandle() : 0), distance));
    }

    public static boolean crosses(CoreGeometry geometry1, CoreGeometry geometry2) {
        return nativeCrosses((geometry1 != null ? geometry1.getHandle() : 0), (geometry2 != null ? geometry2.getHandle() : 0));
    }

    /**
     * The cutter must be a CorePolyline. The pieces come back together as one CoreArray.
     */
    public static CoreArray cut(CoreGeometry geometry, CorePolyline cutter) {
        return CoreArray.createFromHandle(nativeCut((geometry != null ? geometry.getHandle() : 0), (cutter != null ? cutter.getHandle() : 0)));
    }

    public static CoreGeometry densify(CoreGeometry geometry, double maxSegmentLength) {
        return CoreGeometry.createFromHandle(nativeDensify((geometry != null ? geometry.getHandle() : 0), maxSegmentLength));
    }

    /**
     * Only lengthUnit is mapped from null to 0. A null curveType throws NullPointerException in
     * Java.
     */
    public static CoreGeometry densifyGeodetic(CoreGeometry geometry, double maxSegmentLength, CoreLinearUnit lengthUnit, CoreGeodeticCurveType curveType) {
        return CoreGeometry.createFromHandle(nativeDensifyGeodetic((geometry != null ? geometry.getHandle() : 0), maxSegmentLength, (lengthUnit != null ? lengthUnit.getHandle() : 0), curveType.getValue()));
    }

    public static CoreGeometry difference(CoreGeometry geometry1, CoreGeometry geometry2) {
        return CoreGeometry.createFromHandle(nativeDifference((geometry1 != null ? geometry1.getHandle() : 0), (geometry2 != null ? geometry2.getHandle() : 0)));
    }

    public static boolean disjoint(CoreGeometry geometry1, CoreGeometry geometry2) {
        return nativeDisjoint((geometry1 != null ? geometry1.getHandle() : 0), (geometry2 != null ? geometry2.getHandle() : 0));
    }

    public static double distance(CoreGeometry geometry1, CoreGeometry geometry2) {
        return nativeDistance((geometry1 != null ? geometry1.getHandle() : 0), (geometry2 != null ? geometry2.getHandle() : 0));
    }

    /**
     * Each unit is mapped from null to 0 on its own. For example, a null azimuthUnit with a
     * non-null distanceUnit sends 0 only as the fourth native argument.
     */
    public static CoreGeodeticDistanceResult distanceGeodetic(CorePoint point1, CorePoint point2, CoreLinearUnit distanceUnit, CoreAngularUnit azimuthUnit, CoreGeodeticCurveType curveType) {
        return CoreGeodeticDistanceResult.createCoreGeodeticDistanceResultFromHandle(nativeDistanceGeodetic((point1 != null ? point1.getHandle() : 0), (point2 != null ? point2.getHandle() : 0), (distanceUnit != null ? distanceUnit.getHandle() : 0), (azimuthUnit != null ? azimuthUnit.getHandle() : 0), curveType.getValue()));
    }

    /**
     * All inputs travel in one parameters object, and a null one is sent as 0.
     */
    public static CoreGeometry ellipseGeodesic(CoreGeodesicEllipseParameters parameters) {
        return CoreGeometry.createFromHandle(nativeEllipseGeodesic((parameters != null ? parameters.getHandle() : 0)));
    }

    /**
     * This static two-argument equals shares only its name with Object.equals(Object), which this
     * class does not override.
     */
    public static boolean equals(CoreGeometry geometry1, CoreGeometry geometry2) {
        return nativeEquals((geometry1 != null ? geometry1.getHandle() : 0), (geometry2 != null ? geometry2.getHandle() : 0));
    }

    /**
     * extendOptions is a raw int passed unchanged, so Java checks none of its values.
     */
    public static CorePolyline extend(CorePolyline polyline, CorePolyline extender, int extendOptions) {
        return CorePolyline.createCorePolylineFromHandle(nativeExtend((polyline != null ? polyline.getHandle() : 0), (extender != null ? extender.getHandle() : 0), extendOptions));
    }

    /**
     * tolerance is forwarded as is, and the double result is returned unchanged.
     */
    public static double fractionAlong(CorePolyline line, CorePoint point, double tolerance) {
        return nativeFractionAlong((line != null ? line.getHandle() : 0), (point != null ? point.getHandle() : 0), tolerance);
    }

    /**
     * maxDeviation and removeDegenerateParts go straight to native code, and the result is wrapped
     * as a generic CoreGeometry.
     */
    public static CoreGeometry generalize(CoreGeometry geometry, double maxDeviation, boolean removeDegenerateParts) {
        return CoreGeometry.createFromHandle(nativeGeneralize((geometry != null ? geometry.getHandle() : 0), maxDeviation, removeDegenerateParts));
    }

    public static CoreGeometry intersection(CoreGeometry geometry1, CoreGeometry geometry2) {
        return CoreGeometry.createFromHandle(nativeIntersection((geometry1 != null ? geometry1.getHandle() : 0), (geometry2 != null ? geometry2.getHandle() : 0)));
    }

    /**
     * This plural form returns a CoreArray, while intersection returns a single CoreGeometry.
     */
    public static CoreArray intersections(CoreGeometry geometry1, CoreGeometry geometry2) {
        return CoreArray.createFromHandle(nativeIntersections((geometry1 != null ? geometry1.getHandle() : 0), (geometry2 != null ? geometry2.getHandle() : 0)));
    }

    public static boolean intersects(CoreGeometry geometry1, CoreGeometry geometry2) {
        return nativeIntersects((geometry1 != null ? geometry1.getHandle() : 0), (geometry2 != null ? geometry2.getHandle() : 0));
    }

    public static boolean isSimple(CoreGeometry geometry) {
        return nativeIsSimple((geometry != null ? geometry.getHandle() : 0));
    }

    /**
     * Only a CorePolygon is accepted at compile time, and the result is wrapped as a CorePoint.
     */
    public static CorePoint labelPoint(CorePolygon polygon) {
        return CorePoint.createCorePointFromHandle(nativeLabelPoint((polygon != null ? polygon.getHandle() : 0)));
    }

    public static double length(CoreGeometry geometry) {
        return nativeLength((geometry != null ? geometry.getHandle() : 0));
    }

    public static double lengthGeodetic(CoreGeometry geometry, CoreLinearUnit lengthUnit, CoreGeodeticCurveType curveType) {
        return nativeLengthGeodetic((geometry != null ? geometry.getHandle() : 0), (lengthUnit != null ? lengthUnit.getHandle() : 0), curveType.getValue());
    }

    /**
     * deltaX and deltaY are sent in that order, and the moved geometry comes back as a new wrapper
     * from CoreGeometry.createFromHandle.
     */
    public static CoreGeometry move(CoreGeometry geometry, double deltaX, double deltaY) {
        return CoreGeometry.createFromHandle(nativeMove((geometry != null ? geometry.getHandle() : 0), deltaX, deltaY));
    }

    /**
     * Works on a vector of points rather than one geometry. The distance unit and the azimuth unit
     * are each mapped from null to 0 on their own.
     */
    public static CoreArray moveGeodetic(CoreVector pointCollection, double distance, CoreLinearUnit distanceUnit, double azimuth, CoreAngularUnit azimuthUnit, CoreGeodeticCurveType curveType) {
        return CoreArray.createFromHandle(nativeMoveGeodetic((pointCollection != null ? pointCollection.getHandle() : 0), distance, (distanceUnit != null ? distanceUnit.getHandle() : 0), azimuth, (azimuthUnit != null ? azimuthUnit.getHandle() : 0), curveType.getValue()));
    }

    /**
     * The native result handle is wrapped as a CoreProximityResult, and so are the results of the
     * geodetic and vertex variants below.
     */
    public static CoreProximityResult nearestCoordinate(CoreGeometry geometry, CorePoint point) {
        return CoreProximityResult.createCoreProximityResultFromHandle(nativeNearestCoordinate((geometry != null ? geometry.getHandle() : 0), (point != null ? point.getHandle() : 0)));
    }

    /**
     * maxDeviation is passed raw, and a null deviationUnit becomes handle 0.
     */
    public static CoreProximityResult nearestCoordinateGeodetic(CoreGeometry geometry, CorePoint point, double maxDeviation, CoreLinearUnit deviationUnit) {
        return CoreProximityResult.createCoreProximityResultFromHandle(nativeNearestCoordinateGeodetic((geometry != null ? geometry.getHandle() : 0), (point != null ? point.getHandle() : 0), maxDeviation, (deviationUnit != null ? deviationUnit.getHandle() : 0)));
    }

    public static CoreProximityResult nearestVertex(CoreGeometry geometry, CorePoint point) {
        return CoreProximityResult.createCoreProximityResultFromHandle(nativeNearestVertex((geometry != null ? geometry.getHandle() : 0), (point != null ? point.getHandle() : 0)));
    }

    public static CoreGeometry normalizeCentralMeridian(CoreGeometry geometry) {
        return CoreGeometry.createFromHandle(nativeNormalizeCentralMeridian((geometry != null ? geometry.getHandle() : 0)));
    }

    /**
     * offsetType is sent as its code; for example, ROUNDED is sent as 2. A null offsetType throws
     * NullPointerException before the native call.
     */
    public static CoreGeometry offset(CoreGeometry geometry, double distance, CoreGeometryOffsetType offsetType, double bevelRatio, double flattenError) {
        return CoreGeometry.createFromHandle(nativeOffset((geometry != null ? geometry.getHandle() : 0), distance, offsetType.getValue(), bevelRatio, flattenError));
    }

    public static boolean overlaps(CoreGeometry geometry1, CoreGeometry geometry2) {
        return nativeOverlaps((geometry1 != null ? geometry1.getHandle() : 0), (geometry2 != null ? geometry2.getHandle() : 0));
    }

    /**
     * A null spatial reference is sent as handle 0, like every other wrapper argument.
     */
    public static CoreGeometry project(CoreGeometry geometry, CoreSpatialReference spatialReference) {
        return CoreGeometry.createFromHandle(nativeProject((geometry != null ? geometry.getHandle() : 0), (spatialReference != null ? spatialReference.getHandle() : 0)));
    }

    /**
     * A null datumTransformation is sent as 0 in the third native argument.
     */
    public static CoreGeometry projectWithTransformation(CoreGeometry geometry, CoreSpatialReference outputSpatialReference, CoreDatumTransformation datumTransformation) {
        return CoreGeometry.createFromHandle(nativeProjectWithTransformation((geometry != null ? geometry.getHandle() : 0), (outputSpatialReference != null ? outputSpatialReference.getHandle() : 0), (datumTransformation != null ? datumTransformation.getHandle() : 0)));
    }

    /**
     * relation is the only String argument. It goes to native code as a Java String, not as a
     * handle.
     */
    public static boolean relate(CoreGeometry geometry1, CoreGeometry geometry2, String relation) {
        return nativeRelate((geometry1 != null ? geometry1.getHandle() : 0), (geometry2 != null ? geometry2.getHandle() : 0), relation);
    }

    public static CoreGeometry removeM(CoreGeometry geometry) {
        return CoreGeometry.createFromHandle(nativeRemoveM((geometry != null ? geometry.getHandle() : 0)));
    }

    public static CoreGeometry removeZ(CoreGeometry geometry) {
        return CoreGeometry.createFromHandle(nativeRemoveZ((geometry != null ? geometry.getHandle() : 0)));
    }

    public static CoreGeometry removeZAndM(CoreGeometry geometry) {
        return CoreGeometry.createFromHandle(nativeRemoveZAndM((geometry != null ? geometry.getHandle() : 0)));
    }

    /**
     * Takes and returns CoreMultipart, wrapped through CoreMultipart.createFromHandle.
     */
    public static CoreMultipart reshape(CoreMultipart geometry, CorePolyline reshaper) {
        return CoreMultipart.createFromHandle(nativeReshape((geometry != null ? geometry.getHandle() : 0), (reshaper != null ? reshaper.getHandle() : 0)));
    }

    /**
     * angle is passed unconverted, and a null origin is sent as handle 0.
     */
    public static CoreGeometry rotate(CoreGeometry geometry, double angle, CorePoint origin) {
        return CoreGeometry.createFromHandle(nativeRotate((geometry != null ? geometry.getHandle() : 0), angle, (origin != null ? origin.getHandle() : 0)));
    }

    /**
     * scaleX and scaleY are separate factors sent in that order, followed by the origin handle.
     */
    public static CoreGeometry scale(CoreGeometry geometry, double scaleX, double scaleY, CorePoint origin) {
        return CoreGeometry.createFromHandle(nativeScale((geometry != null ? geometry.getHandle() : 0), scaleX, scaleY, (origin != null ? origin.getHandle() : 0)));
    }

    /**
     * Same pattern as ellipseGeodesic: one parameters handle in, a generic CoreGeometry out.
     */
    public static CoreGeometry sectorGeodesic(CoreGeodesicSectorParameters parameters) {
        return CoreGeometry.createFromHandle(nativeSectorGeodesic((parameters != null ? parameters.getHandle() : 0)));
    }

    public static CoreGeometry setM(CoreGeometry geometry, double m) {
        return CoreGeometry.createFromHandle(nativeSetM((geometry != null ? geometry.getHandle() : 0), m));
    }

    public static CoreGeometry setZ(CoreGeometry geometry, double z) {
        return CoreGeometry.createFromHandle(nativeSetZ((geometry != null ? geometry.getHandle() : 0), z));
    }

    /**
     * z is sent before m, which matches the native signature order.
     */
    public static CoreGeometry setZAndM(CoreGeometry geometry, double z, double m) {
        return CoreGeometry.createFromHandle(nativeSetZAndM((geometry != null ? geometry.getHandle() : 0), z, m));
    }

    /**
     * Takes one handle and returns a generic CoreGeometry through CoreGeometry.createFromHandle.
     */
    public static CoreGeometry simplify(CoreGeometry geometry) {
        return CoreGeometry.createFromHandle(nativeSimplify((geometry != null ? geometry.getHandle() : 0)));
    }

    public static CoreGeometry symmetricDifference(CoreGeometry geometry1, CoreGeometry geometry2) {
        return CoreGeometry.createFromHandle(nativeSymmetricDifference((geometry1 != null ? geometry1.getHandle() : 0), (geometry2 != null ? geometry2.getHandle() : 0)));
    }

    public static boolean touches(CoreGeometry geometry1, CoreGeometry geometry2) {
        return nativeTouches((geometry1 != null ? geometry1.getHandle() : 0), (geometry2 != null ? geometry2.getHandle() : 0));
    }

    public static CoreGeometry union(CoreGeometry geometry1, CoreGeometry geometry2) {
        return CoreGeometry.createFromHandle(nativeUnion((geometry1 != null ? geometry1.getHandle() : 0), (geometry2 != null ? geometry2.getHandle() : 0)));
    }

    /**
     * Returns one CoreGeometry, unlike bufferCollection and convexHullCollection, which return a
     * CoreArray.
     */
    public static CoreGeometry unionCollection(CoreVector geometries) {
        return CoreGeometry.createFromHandle(nativeUnionCollection((geometries != null ? geometries.getHandle() : 0)));
    }

    /**
     * geometry1 is tested against geometry2 in the order given.
     */
    public static boolean within(CoreGeometry geometry1, CoreGeometry geometry2) {
        return nativeWithin((geometry1 != null ? geometry1.getHandle() : 0), (geometry2 != null ? geometry2.getHandle() : 0));
    }

    /**
     * Returns 0 once dispose has run.
     */
    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    /**
     * Only the first call gets past compareAndSet. The helper is destroyed before the native
     * engine, and then the handle is zeroed.
     */
    public void dispose() {
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
            if (mWeakGlobalReferenceHelper != 0) {
                JniHelper.destroyWeakGlobalReferenceHelper(mWeakGlobalReferenceHelper);
                mWeakGlobalReferenceHelper = 0;
            }
            nativeDestroy(mHandle);
            mHandle = 0;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } finally {
            super.finalize();
        }
    }

    /**
     * Public, unlike the other natives, which stay private behind the wrapper methods.
     */
    public static native void nativeDestroy(long handle);
    /**
     * Each native takes object arguments as long handles and enum arguments as int codes, in the
     * same order as its wrapper method.
     */
    private static native double nativeArea(long geometry);
    private static native double nativeAreaGeodetic(long geometry, long unit, int curveType);
    private static native long nativeAutoComplete(long existingBoundaries, long newBoundaries);
    private static native long nativeBoundary(long geometry);
    private static native long nativeBuffer(long geometry, double distance);
    private static native long nativeBufferCollection(long geometries, long distances, boolean unionResult);
    private static native long nativeBufferGeodetic(long geometry, double distance, long distanceUnit, double maxDeviation, int curveType);
    private static native long nativeBufferGeodeticCollection(long geometries, long distances, long distanceUnit, double maxDeviation, int curveType, boolean unionResult);
    private static native long nativeClip(long geometry, long envelope);
    private static native long nativeCombineExtents(long geometry1, long geometry2);
    private static native long nativeCombineExtentsCollection(long geometries);
    private static native boolean nativeContains(long geometry1, long geometry2);
    private static native long nativeConvexHull(long geometry);
    private static native long nativeConvexHullCollection(long geometries, boolean merge);
    private static native long nativeCreatePointAlong(long polyline, double distance);
    private static native boolean nativeCrosses(long geometry1, long geometry2);
    private static native long nativeCut(long geometry, long cutter);
    private static native long nativeDensify(long geometry, double maxSegmentLength);
    private static native long nativeDensifyGeodetic(long geometry, double maxSegmentLength, long lengthUnit, int curveType);
    private static native long nativeDifference(long geometry1, long geometry2);
    private static native boolean nativeDisjoint(long geometry1, long geometry2);
    private static native double nativeDistance(long geometry1, long geometry2);
    private static native long nativeDistanceGeodetic(long point1, long point2, long distanceUnit, long azimuthUnit, int curveType);
    private static native long nativeEllipseGeodesic(long parameters);
    private static native boolean nativeEquals(long geometry1, long geometry2);
    private static native long nativeExtend(long polyline, long extender, int extendOptions);
    private static native double nativeFractionAlong(long line, long point, double tolerance);
    private static native long nativeGeneralize(long geometry, double maxDeviation, boolean removeDegenerateParts);
    private static native long nativeIntersection(long geometry1, long geometry2);
    private static native long nativeIntersections(long geometry1, long geometry2);
    private static native boolean nativeIntersects(long geometry1, long geometry2);
    private static native boolean nativeIsSimple(long geometry);
    private static native long nativeLabelPoint(long polygon);
    private static native double nativeLength(long geometry);
    private static native double nativeLengthGeodetic(long geometry, long lengthUnit, int curveType);
    private static native long nativeMove(long geometry, double deltaX, double deltaY);
    private static native long nativeMoveGeodetic(long pointCollection, double distance, long distanceUnit, double azimuth, long azimuthUnit, int curveType);
    private static native long nativeNearestCoordinate(long geometry, long point);
    private static native long nativeNearestCoordinateGeodetic(long geometry, long point, double maxDeviation, long deviationUnit);
    private static native long nativeNearestVertex(long geometry, long point);
    private static native long nativeNormalizeCentralMeridian(long geometry);
    private static native long nativeOffset(long geometry, double distance, int offsetType, double bevelRatio, double flattenError);
    private static native boolean nativeOverlaps(long geometry1, long geometry2);
    private static native long nativeProject(long geometry, long spatialReference);
    private static native long nativeProjectWithTransformation(long geometry, long outputSpatialReference, long datumTransformation);
    /**
     * The only native with an object argument that is not a handle: relation crosses as a String.
     */
    private static native boolean nativeRelate(long geometry1, long geometry2, String relation);
    private static native long nativeRemoveM(long geometry);
    private static native long nativeRemoveZ(long geometry);
    private static native long nativeRemoveZAndM(long geometry);
    private static native long nativeReshape(long geometry, long reshaper);
    private static native long nativeRotate(long geometry, double angle, long origin);
    private static native long nativeScale(long geometry, double scaleX, double scaleY, long origin);
    private static native long nativeSectorGeodesic(long parameters);
    private static native long nativeSetM(long geometry, double m);
    private static native long nativeSetZ(long geometry, double z);
    private static native long nativeSetZAndM(long geometry, double z, double m);
    private static native long nativeSimplify(long geometry);
    private static native long nativeSymmetricDifference(long geometry1, long geometry2);
    private static native boolean nativeTouches(long geometry1, long geometry2);
    private static native long nativeUnion(long geometry1, long geometry2);
    private static native long nativeUnionCollection(long geometries);
    private static native boolean nativeWithin(long geometry1, long geometry2);
}
