/*
 * Wraps a native KML geometry. Altitude mode, object type, general type, extrusion and
 * tessellation are read from the native object on every access, and enums are converted through
 * their own factories. The public geometry is the one value kept on the Kotlin side: the public
 * constructor sets it, and otherwise it is converted from the native geometry on first read and
 * then reused. Equality and the hash both come from the native object, so the wrapper's own state
 * plays no part in them.
 */
package com.sytenix.mapping.kml

import com.sytenix.geometry.Geometry
import com.sytenix.internal.jni.CoreKMLGeometry

/**
 * The representation of Kml Geometry.
 *
 * This wraps a Geometry with a reference to the [altitudeMode] of the geometry.
 */
public open class KmlGeometry internal constructor(
    internal val coreKmlGeometry: CoreKMLGeometry
) {

    /**
     * Create a [KmlGeometry] with [geometry], [altitudeMode], and whether it [isExtruded] and
     * [isTessellated].
     */
    public constructor(
        geometry: Geometry,
        altitudeMode: KmlAltitudeMode,
        isExtruded: Boolean = false,
        isTessellated: Boolean = false
    ) : this(
        CoreKMLGeometry(
            geometry.coreGeometry,
            altitudeMode.coreKmlAltitudeMode,
            isExtruded,
            isTessellated
        )
    ) {
        // Keeps the caller's Geometry, so the geometry getter returns this same instance and skips
        // converting the native copy.
        _geometry = geometry
    }

    /**
     * Null for wrappers made through the internal constructor until geometry is first read. After
     * that, the converted value is returned on every later read.
     */
    private var _geometry: Geometry? = null

    /**
     * The altitude mode of the KmlGeometry, which refers to how the altitude information is used.
     */
    public val altitudeMode: KmlAltitudeMode
        get() = KmlAltitudeMode.Factory.convertToPublic(coreKmlGeometry.altitudeMode)

    /**
     * The Geometry specified in the KmlGeometry. The geometry has an associated altitude mode
     * that refers to how the altitude information is used.
     */
    public val geometry: Geometry
        get() = _geometry ?: Geometry.Factory.convertToPublic(
            coreKmlGeometry.geometry
        )!!.also { _geometry = it }

    /**
     * The specific type of the KmlGeometry (KmlModel, KmlMultiGeometry, etc.)
     */
    internal val objectType: KmlGeometryObjectType
        get() = KmlGeometryObjectType.Factory.convertToPublic(coreKmlGeometry.objectType)

    /**
     * The general type of the KmlGeometry. See the documentation for [KmlGeometryType] for more
     * information.
     */
    public val type: KmlGeometryType
        get() = KmlGeometryType.Factory.convertToPublic(coreKmlGeometry.type)

    /**
     * A hash value for the geometry.
     */
    override fun hashCode(): Int = coreKmlGeometry.hash().toInt()

    /**
     * Whether the geometry is extruded.
     */
    public fun isExtruded(): Boolean = coreKmlGeometry.isExtruded

    /**
     * Whether the geometry is tessellated.
     */
    public fun isTessellated(): Boolean = coreKmlGeometry.isTessellated

    /**
     * True if the other object is also a KmlGeometry wrapping an equal core geometry, false otherwise.
     *
     * @param other the object to compare equality to
     * @return true if [other] is also a KmlGeometry with an equal core geometry
     */
    override fun equals(other: Any?): Boolean {
        // Null and objects that are not KmlGeometry give false; otherwise the native objects' own
        // equality decides, even when the two wrappers are different instances.
        return if (other is KmlGeometry) coreKmlGeometry == other.coreKmlGeometry else false
    }

    /**
     * Factory dispatches on the native object type, so conversions return the matching subclass
     * rather than always a plain KmlGeometry.
     */
    public object Factory : KmlGeometryFactory()
}
