package com.sytenix.mapping.kml

import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreKMLMultiGeometry
import com.sytenix.internal.platformextensions.createCoreArray
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Represents a list of multiple geometries.
 *
 * For example, if you have a road that branches in two directions at the end,
 * a multi-geometry is suitable to represent that since multiple lines would be
 * able to fit into the same [KmlGeometry] object.
 */
public class KmlMultiGeometry internal constructor(
    internal val coreKmlMultiGeometry: CoreKMLMultiGeometry
) : KmlGeometry(coreKmlMultiGeometry) {

    /**
     * Built from the core list on first read and then reused, so every read of kmlGeometries
     * returns the same list instance.
     */
    private lateinit var _kmlGeometries: MutableListImpl<KmlGeometry>

    /**
     * Constructor for [KmlMultiGeometry]
     *
     * @param kmlGeometries the child [KmlGeometry] objects that make up this multi-geometry
     */
    public constructor(kmlGeometries: Iterable<KmlGeometry>) : this(
        CoreKMLMultiGeometry(
            kmlGeometries.createCoreArray(CoreElementType.KMLGEOMETRY)
        )
    )

    /**
     * Gets the list of [KmlGeometry] objects that make up this multi-geometry.
     */
    public val kmlGeometries: List<KmlGeometry>
        get() {
            if (!::_kmlGeometries.isInitialized) {
                // The backing type is MutableListImpl, but the property exposes it only as a
                // read-only List.
                _kmlGeometries = coreKmlMultiGeometry.kmlGeometries.convertToPublic()
            }
            return _kmlGeometries
        }

    /**
     * Wraps core objects as [KmlMultiGeometry].
     */
    internal object Factory : WrappingFactory<CoreKMLMultiGeometry, KmlMultiGeometry>(::KmlMultiGeometry)
}
