package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreKMLGraphicType

/** The graphic types for KML objects within ArcGIS Maps SDK. */
public sealed class KmlGraphicType(
    /**
     * The internal core KmlGraphicType value.
     */
    internal val coreKmlGraphicType: CoreKMLGraphicType
) {
    /**
     * Extruded point: a point anchored to the ground, specified by a line connecting from the point to the ground (as vector graphic).
     */
    public object ExtrudedPoint : KmlGraphicType(CoreKMLGraphicType.EXTRUDEDPOINT)

    /**
     * Extruded polygon which is a combination of 'Polygon' and 'ExtrudedPointOrPolyline'.
     */
    public object ExtrudedPolygon : KmlGraphicType(CoreKMLGraphicType.EXTRUDEDPOLYGON)

    /**
     *  Extruded polyline which is a combination of 'Polyline' and 'ExtrudedPointOrPolyline'.
     */
    public object ExtrudedPolyline : KmlGraphicType(CoreKMLGraphicType.EXTRUDEDPOLYLINE)

    /**
     * A 3D model style.
     */
    public object Model : KmlGraphicType(CoreKMLGraphicType.MODEL)

    /**
     * Contains multiple nodes, each with their own graphic.
     */
    public object MultiGeometry : KmlGraphicType(CoreKMLGraphicType.MULTIGEOMETRY)

    /**
     * No graphic.
     */
    public object None : KmlGraphicType(CoreKMLGraphicType.NONE)

    /**
     * Point graphic.
     */
    public object Point : KmlGraphicType(CoreKMLGraphicType.POINT)

    /**
     * Polygon graphic.
     */
    public object Polygon : KmlGraphicType(CoreKMLGraphicType.POLYGON)

    /**
     * Polyline graphic.
     */
    public object Polyline : KmlGraphicType(CoreKMLGraphicType.POLYLINE)

    /**
     * Unknown graphic type.
     */
    public object Unknown : KmlGraphicType(CoreKMLGraphicType.UNKNOWN)

    /**
     * Converts a core graphic type to its public singleton. Any core value not listed here throws
     * IllegalArgumentException rather than falling back to Unknown.
     */
    public object Factory {
        public fun convertToPublic(coreKmlGraphicType: CoreKMLGraphicType): KmlGraphicType = when(coreKmlGraphicType) {
            CoreKMLGraphicType.EXTRUDEDPOINT -> ExtrudedPoint
            CoreKMLGraphicType.EXTRUDEDPOLYGON -> ExtrudedPolygon
            CoreKMLGraphicType.EXTRUDEDPOLYLINE -> ExtrudedPolyline
            CoreKMLGraphicType.MODEL -> Model
            CoreKMLGraphicType.MULTIGEOMETRY -> MultiGeometry
            // None is a real graphic type meaning no graphic, distinct from Unknown. Keep the two
            // branches separate.
            CoreKMLGraphicType.NONE -> None
            CoreKMLGraphicType.POINT -> Point
            CoreKMLGraphicType.POLYGON -> Polygon
            CoreKMLGraphicType.POLYLINE -> Polyline
            // Unknown comes only from the core UNKNOWN value, never from an unmapped one.
            CoreKMLGraphicType.UNKNOWN -> Unknown
            else -> throw IllegalArgumentException("Could not convert internal CoreKMLGraphicType enum value to public type.")
        }
    }
}
