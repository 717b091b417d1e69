/*
 * Maps each of four public offset join styles to one core enum value held in
 * coreGeometryOffsetType; nothing here converts a core value back to the public type.
 */
package com.sytenix.geometry

import com.sytenix.internal.jni.CoreGeometryOffsetType

/**
 * How [GeometryEngine.offsetOrNull] joins the offset segments.
 */
public sealed class GeometryOffsetType(internal val coreGeometryOffsetType: CoreGeometryOffsetType) {

    public object Mitered : GeometryOffsetType(CoreGeometryOffsetType.MITERED)

    public object Bevelled : GeometryOffsetType(CoreGeometryOffsetType.BEVELLED)

    public object Rounded : GeometryOffsetType(CoreGeometryOffsetType.ROUNDED)

    public object Squared : GeometryOffsetType(CoreGeometryOffsetType.SQUARED)
}
