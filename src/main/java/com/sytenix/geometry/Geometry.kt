package com.sytenix.geometry

import com.sytenix.internal.jni.CoreEnvelope
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreGeometry
import com.sytenix.internal.jni.CoreGeometryType
import com.sytenix.internal.jni.CoreMultipoint
import com.sytenix.internal.jni.CorePoint
import com.sytenix.internal.jni.CorePolygon
import com.sytenix.internal.jni.CorePolyline
import com.sytenix.internal.wrapping.ArcGISFactory
import com.sytenix.io.JsonSerializable
import com.sytenix.io.JsonSerializableImpl

/**
 * Base class of the immutable geometries: [Point], [Multipoint], [Polyline], [Polygon] and
 * [Envelope], each over its core geometry.
 */
public sealed class Geometry(internal val coreGeometry: CoreGeometry) :
    JsonSerializable by JsonSerializableImpl(coreGeometry) {

    /**
     * The spatial reference, kept once read or given to a constructor.
     */
    internal var _spatialReference: SpatialReference? = null

    /**
     * The spatial reference of the geometry, `null` if it has none.
     */
    public val spatialReference: SpatialReference?
        get() = _spatialReference
            ?: SpatialReference.Factory.convertToPublic(coreGeometry.spatialReference)
                .also { _spatialReference = it }

    /**
     * The minimum enclosing envelope of the geometry.
     */
    public val extent: Envelope
        get() = Envelope.Factory.convertToPublic(coreGeometry.extent)!!

    /**
     * `true` if the geometry has no coordinates.
     */
    public val isEmpty: Boolean
        get() = coreGeometry.isEmpty

    /**
     * `true` if the geometry has z values.
     */
    public val hasZ: Boolean
        get() = coreGeometry.hasZ

    /**
     * `true` if the geometry has m values.
     */
    public val hasM: Boolean
        get() = coreGeometry.hasM

    override fun equals(other: Any?): Boolean = other is Geometry && coreGeometry == other.coreGeometry

    override fun hashCode(): Int = coreGeometry.hashCode()

    public companion object {
        /**
         * Creates a geometry from its JSON form, with [spatialReference] where the JSON names none.
         */
        public fun fromJsonOrNull(json: String, spatialReference: SpatialReference? = null): Geometry? =
            runCatching {
                Factory.convertToPublic(CoreGeometry.fromJSON(json, spatialReference?.coreSpatialReference))
            }.getOrNull()
    }

    /**
     * Wraps a core geometry in the public class of its type.
     */
    public object Factory : ArcGISFactory<CoreGeometry, Geometry>() {
        override fun convertToPublic(coreObject: CoreGeometry?): Geometry? =
            when (coreObject?.objectType) {
                CoreGeometryType.POINT -> Point.Factory.convertToPublic(coreObject as CorePoint)
                CoreGeometryType.ENVELOPE -> Envelope.Factory.convertToPublic(coreObject as CoreEnvelope)
                CoreGeometryType.MULTIPOINT -> Multipoint.Factory.convertToPublic(coreObject as CoreMultipoint)
                CoreGeometryType.POLYLINE -> Polyline.Factory.convertToPublic(coreObject as CorePolyline)
                CoreGeometryType.POLYGON -> Polygon.Factory.convertToPublic(coreObject as CorePolygon)
                else -> null
            }
    }
}

/**
 * The internal [CoreElement] for this [Geometry].
 */
internal val Geometry.coreElementForGeometry: CoreElement
    get() = CoreElement.fromGeometry(coreGeometry)
