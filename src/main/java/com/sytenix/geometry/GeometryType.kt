/*
 * Pairs each public geometry type singleton with one core enum constant, and Factory maps core
 * constants back to those same singletons, so a type read from the core compares by identity with
 * GeometryType.Point and the others.
 */
package com.sytenix.geometry

import com.sytenix.internal.jni.CoreGeometryType

/**
 * The types of geometry.
 */
public sealed class GeometryType(internal val coreGeometryType: CoreGeometryType) {

    public object Point : GeometryType(CoreGeometryType.POINT)

    public object Envelope : GeometryType(CoreGeometryType.ENVELOPE)

    public object Polyline : GeometryType(CoreGeometryType.POLYLINE)

    public object Polygon : GeometryType(CoreGeometryType.POLYGON)

    public object Multipoint : GeometryType(CoreGeometryType.MULTIPOINT)

    public object Unknown : GeometryType(CoreGeometryType.UNKNOWN)

    internal object Factory {
        /**
         * The when lists every core constant with no else branch, so a constant added to the core
         * enum stops this from compiling until it is mapped.
         */
        fun convertToPublic(coreGeometryType: CoreGeometryType): GeometryType =
            when (coreGeometryType) {
                CoreGeometryType.POINT -> Point
                CoreGeometryType.ENVELOPE -> Envelope
                CoreGeometryType.POLYLINE -> Polyline
                CoreGeometryType.POLYGON -> Polygon
                CoreGeometryType.MULTIPOINT -> Multipoint
                CoreGeometryType.UNKNOWN -> Unknown
            }
    }
}
