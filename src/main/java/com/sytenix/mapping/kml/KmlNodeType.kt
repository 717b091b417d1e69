/*
 * Defines the public set of KML node kinds as singleton objects, each holding the native enum
 * value it mirrors in coreKmlNodeType. The internal Factory maps native values back to these
 * objects. Together they form a round trip: the property goes from public to native, and
 * Factory.convertToPublic goes from native to public. Adding a kind therefore needs both a new
 * object and a new branch in the factory.
 */
package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreKMLNodeType

/**
 * An enumeration of KML node types used to distinguish between the various node classes in a KML document.
 */
public sealed class KmlNodeType(internal val coreKmlNodeType: CoreKMLNodeType) {

    /**
     * An entire KML document.
     */
    public object KmlDocument : KmlNodeType(CoreKMLNodeType.KMLDOCUMENT)

    /**
     * A KML element allowing for grouping of KML features.
     */
    public object KmlFolder : KmlNodeType(CoreKMLNodeType.KMLFOLDER)

    /**
     * A KML element used to superimpose images over another image or the terrain.
     */
    public object KmlGroundOverlay : KmlNodeType(CoreKMLNodeType.KMLGROUNDOVERLAY)

    /**
     * A KML element which contain a reference to another KML resource.
     */
    public object KmlNetworkLink : KmlNodeType(CoreKMLNodeType.KMLNETWORKLINK)

    /**
     * A KML element which adds photographic details to a KML document.
     */
    public object KmlPhotoOverlay : KmlNodeType(CoreKMLNodeType.KMLPHOTOOVERLAY)

    /**
     * A KML element which marks a point of interest on a map or in the Ground Overlay.
     */
    public object KmlPlacemark : KmlNodeType(CoreKMLNodeType.KMLPLACEMARK)

    /**
     * A KML element used to superimpose a fixed overlay onto the screen.
     */
    public object KmlScreenOverlay : KmlNodeType(CoreKMLNodeType.KMLSCREENOVERLAY)

    /**
     * A KML element which defines an animated flyover tour.
     */
    public object KmlTour : KmlNodeType(CoreKMLNodeType.KMLTOUR)

    /**
     * Unknown KmlNode type.
     */
    public object Unknown: KmlNodeType(CoreKMLNodeType.UNKNOWN)

    /**
     * Maps a native enum value to its public singleton. Every branch returns a shared object, so
     * results can be compared by identity.
     */
    internal object Factory {
        fun convertToPublic(coreKmlNodeType: CoreKMLNodeType): KmlNodeType {
            return when (coreKmlNodeType) {
                CoreKMLNodeType.KMLDOCUMENT -> KmlDocument
                CoreKMLNodeType.KMLFOLDER -> KmlFolder
                CoreKMLNodeType.KMLNETWORKLINK -> KmlNetworkLink
                CoreKMLNodeType.KMLPLACEMARK -> KmlPlacemark
                CoreKMLNodeType.KMLPHOTOOVERLAY -> KmlPhotoOverlay
                CoreKMLNodeType.KMLGROUNDOVERLAY -> KmlGroundOverlay
                CoreKMLNodeType.KMLSCREENOVERLAY -> KmlScreenOverlay
                CoreKMLNodeType.KMLTOUR -> KmlTour
                // UNKNOWN maps to the Unknown object here, whereas KmlNodeFactory returns null for
                // the same value. Any native value not listed throws IllegalArgumentException
                // rather than falling back to Unknown.
                CoreKMLNodeType.UNKNOWN -> Unknown
                else -> throw IllegalArgumentException("Could not convert internal CoreKMLNodeType enum value to public type.")
            }
        }
    }
}
