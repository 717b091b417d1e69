package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreKMLGeometryType

/** The geometry types for KML objects within ArcGIS Maps SDK. */
public sealed class KmlGeometryType(
    /**
     * The internal core KmlGeometryType value.
     */
    internal val coreKmlGeometryType: CoreKMLGeometryType
) {
    /**
     * KML objects with [Model] geometry are z-aware models placed at a geographical location.
     */
    public object Model : KmlGeometryType(CoreKMLGeometryType.MODEL)

    /**
     * KML objects with [MultiGeometry] contain multiple nodes, each with their own geometry.
     */
    public object MultiGeometry : KmlGeometryType(CoreKMLGeometryType.MULTIGEOMETRY)

    /**
     * KML objects with [MultiTrack] graphic type contain multiple track nodes, each track issued by a separate vehicle (if multiple vehicles exist).
     */
    public object MultiTrack : KmlGeometryType(CoreKMLGeometryType.MULTITRACK)

    /**
     * KML objects with [Point] geometry contain coordinate that specify the geographical location.
     */
    public object Point : KmlGeometryType(CoreKMLGeometryType.POINT)

    /**
     * KML objects with [Polygon] geometry are z-aware and each node contains an outer boundary which is a connected series of line segments.
     */
    public object Polygon : KmlGeometryType(CoreKMLGeometryType.POLYGON)

    /**
     * KML objects with [Polyline] geometry are z-aware, internally represented as a polyline where each node contains a set of coordinates.
     */
    public object Polyline : KmlGeometryType(CoreKMLGeometryType.POLYLINE)

    /**
     * KML objects with [Track] geometry contain coordinate nodes that specify the location of a vehicle, at each time an update of the vehicle is received.
     */
    public object Track : KmlGeometryType(CoreKMLGeometryType.TRACK)

    /**
     * This node is not supported by the ArcGIS Maps SDK.
     */
    public object Unknown : KmlGeometryType(CoreKMLGeometryType.UNKNOWN)

    /**
     * Maps each core geometry value to its singleton object. Because every public value is an
     * object, callers can compare results with == or by identity.
     */
    public object Factory {
        /** Converts CoreKMLGeometryType to public [KmlGeometryType]. */
        public fun convertToPublic(coreKmlGeometryType: CoreKMLGeometryType): KmlGeometryType = when(coreKmlGeometryType) {
            // Each core value maps to exactly one object. Adding a core value without a branch
            // here sends it to the else branch below.
            CoreKMLGeometryType.MODEL -> Model
            CoreKMLGeometryType.MULTIGEOMETRY -> MultiGeometry
            CoreKMLGeometryType.MULTITRACK -> MultiTrack
            CoreKMLGeometryType.POINT -> Point
            CoreKMLGeometryType.POLYGON -> Polygon
            CoreKMLGeometryType.POLYLINE -> Polyline
            CoreKMLGeometryType.TRACK -> Track
            // A core UNKNOWN value converts normally to Unknown. Only values with no branch here
            // throw IllegalArgumentException.
            CoreKMLGeometryType.UNKNOWN -> Unknown
            else -> throw IllegalArgumentException("Could not convert internal CoreKMLGeometryType enum value to public type.")
        }
    }
}
