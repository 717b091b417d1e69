package com.sytenix.geometry

import com.sytenix.internal.jni.CoreGeometryBuilder

/**
 * Base class of the builders, which edit a geometry in place and hand out immutable copies.
 */
public sealed class GeometryBuilder<T : Geometry>(internal val coreGeometryBuilder: CoreGeometryBuilder) {

    /**
     * `true` if the builder holds no coordinates.
     */
    public val isEmpty: Boolean
        get() = coreGeometryBuilder.isEmpty

    /**
     * `true` if the geometry being built has z values.
     */
    public val hasZ: Boolean
        get() = coreGeometryBuilder.hasZ

    /**
     * `true` if the geometry being built has m values.
     */
    public val hasM: Boolean
        get() = coreGeometryBuilder.hasM

    /**
     * The extent of the geometry being built.
     */
    public val extent: Envelope
        get() = Envelope.Factory.convertToPublic(coreGeometryBuilder.extent)!!

    /**
     * The spatial reference of the geometry being built.
     */
    public val spatialReference: SpatialReference?
        get() = SpatialReference.Factory.convertToPublic(coreGeometryBuilder.spatialReference)

    /**
     * Replaces the builder's content with [geometry].
     */
    public abstract fun replaceGeometry(geometry: T?)

    /**
     * An immutable geometry of the builder's content.
     */
    public abstract fun toGeometry(): T
}
