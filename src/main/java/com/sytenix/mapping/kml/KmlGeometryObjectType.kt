/*
 * Mirrors each native KML geometry object type with a singleton. Each singleton keeps its native
 * value, so it can be mapped back to the native type. The internal Factory converts native values
 * into these singletons, and KmlGeometry exposes the result as its objectType. Because the set is
 * sealed, a when over KmlGeometryObjectType can cover all six cases with no else branch.
 */
package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreKMLGeometryObjectType

/**
 * The specific geometry type: either KmlGeometry or one of its derived class:
 * KmlMultiGeometry
 * KmlModel
 * KmlTrack
 * KmlMultiTrack.
 */
public sealed class KmlGeometryObjectType(
    internal val coreKmlGeometryObjectType: CoreKMLGeometryObjectType
) {
    /**
     * Unknown KML object.
     */
    public object Unknown : KmlGeometryObjectType(CoreKMLGeometryObjectType.UNKNOWN)

    /**
     * A plain [KmlGeometry].
     */
    public object KmlGeometry : KmlGeometryObjectType(CoreKMLGeometryObjectType.KMLGEOMETRY)

    /**
     * A [KmlMultiGeometry] that can contain other geometries.
     */
    public object KmlMultiGeometry :KmlGeometryObjectType(CoreKMLGeometryObjectType.KMLMULTIGEOMETRY)

    /**
     * A [KmlModel] that represents a 3D model object in KML.
     */
    public object KmlModel : KmlGeometryObjectType(CoreKMLGeometryObjectType.KMLMODEL)

    /**
     * A [KmlTrack] that describes a line made up of points in KML.
     */
    public object KmlTrack  :KmlGeometryObjectType(CoreKMLGeometryObjectType.KMLTRACK)

    /**
     * A [KmlMultiTrack] that can contain multiple KmlTrack elements.
     */
    public object KmlMultiTrack  :KmlGeometryObjectType(CoreKMLGeometryObjectType.KMLMULTITRACK)

    internal object Factory {
        /**
         * Each native value maps to exactly one singleton; for example, KMLTRACK gives KmlTrack. A
         * value outside the six listed throws IllegalArgumentException instead of falling back to
         * Unknown.
         */
        fun convertToPublic(coreKmlGeometryObjectType: CoreKMLGeometryObjectType): KmlGeometryObjectType =
            when (coreKmlGeometryObjectType) {
                // UNKNOWN maps to Unknown explicitly, so only native values this Factory does not
                // list will throw.
                CoreKMLGeometryObjectType.UNKNOWN -> Unknown
                // Inside this sealed class, KmlGeometry and the names below refer to the nested
                // singletons, not to the wrapper classes of the same names.
                CoreKMLGeometryObjectType.KMLGEOMETRY -> KmlGeometry
                CoreKMLGeometryObjectType.KMLMULTIGEOMETRY -> KmlMultiGeometry
                CoreKMLGeometryObjectType.KMLMODEL -> KmlModel
                CoreKMLGeometryObjectType.KMLTRACK -> KmlTrack
                CoreKMLGeometryObjectType.KMLMULTITRACK -> KmlMultiTrack
                else -> throw IllegalArgumentException("Could not convert internal CoreKMLGeometryObjectType enum value to public type.")
            }
    }
}
