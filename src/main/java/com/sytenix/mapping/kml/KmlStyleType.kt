package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreKMLStyleType

/** Types of styles available in KML. */
public sealed class KmlStyleType(
    internal val coreKmlStyleType: CoreKMLStyleType
) {
    /**
     * An unknown type.
     */
    public object Unknown : KmlStyleType(CoreKMLStyleType.UNKNOWN)

    /**
     * The style element affects both the LineString and gx:Track elements.
     */
    public object KmlLineStyle : KmlStyleType(CoreKMLStyleType.KMLLINESTYLE)

    /**
     * The style element affects Placemark elements which contain a Point geometry, and the placemark's icon.
     */
    public object KmlIconStyle : KmlStyleType(CoreKMLStyleType.KMLICONSTYLE)

    /**
     * The style element affects a vector style when rendered by a browser, which includes the color
     * and fill mode of a tour path and the fill mode of a ground overlay.
     */
    public object KmlPolygonStyle : KmlStyleType(CoreKMLStyleType.KMLPOLYGONSTYLE)

    /**
     * The style has a label associated with it, for example, a placemark label.
     */
    public object KmlLabelStyle : KmlStyleType(CoreKMLStyleType.KMLLABELSTYLE)

    /**
     * Maps each core value to its singleton, so callers can compare results by identity.
     */
    internal object Factory {
        fun convertToPublic(coreKmlStyleType: CoreKMLStyleType): KmlStyleType {
            return when (coreKmlStyleType) {
                // A core UNKNOWN maps to Unknown here. A core value with no branch throws instead
                // of falling back to Unknown.
                CoreKMLStyleType.UNKNOWN -> Unknown
                CoreKMLStyleType.KMLLINESTYLE -> KmlLineStyle
                CoreKMLStyleType.KMLICONSTYLE -> KmlIconStyle
                CoreKMLStyleType.KMLPOLYGONSTYLE -> KmlPolygonStyle
                // A new core style type needs its own subclass and branch, or conversion throws
                // IllegalArgumentException.
                CoreKMLStyleType.KMLLABELSTYLE -> KmlLabelStyle
                else -> throw IllegalArgumentException("Could not convert internal CoreKMLStyleType enum value to public type.")
            }
        }
    }
}
