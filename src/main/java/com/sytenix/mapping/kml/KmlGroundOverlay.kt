package com.sytenix.mapping.kml

import com.sytenix.Color
import com.sytenix.geometry.Geometry
import com.sytenix.internal.jni.CoreKMLGroundOverlay
import com.sytenix.internal.wrapping.WrapperCachingFactory

/** GroundOverlay represents a KML Ground Overlay.
 * It defines an image that is draped over the terrain of a globe. GroundOverlays are always displayed in the Globe view, while on a Map, they are only visible when viewing the map from above the surface, or below looking through a transparent surface.
 * A GroundOverlay can be created from an image file (GIF, JPEG, PNG, TIF, RAS).
 * Ground overlays have a longitude and latitude geometry, which is used to position the GroundOverlay and a rotation arounde its center point in degrees from north.
 * Ground overlays also have an altitude to optionally position the overlay on top of the globe.
 */
public class KmlGroundOverlay internal constructor(
    internal val coreKmlGroundOverlay: CoreKMLGroundOverlay,
    addToCache: Boolean
) : KmlNode(coreKmlGroundOverlay) {

    /**
     * Registers this wrapper with Factory under its core object only when addToCache is true. The
     * public constructor below always passes true.
     */
    init {
        if (addToCache) {
            Factory.cache(coreKmlGroundOverlay, this)
        }
    }

    /**
     * Creates an instance of [KmlGroundOverlay].
     *
     * @param geometry of type [Geometry], defines the Geometry of the GroundOverlay
     * @param icon the [KmlIcon] defines the image of the GroundOverlay
     */
    public constructor(geometry: Geometry, icon: KmlIcon?) : this(
        coreKmlGroundOverlay = CoreKMLGroundOverlay(
            geometry.coreGeometry,
            icon?.coreKmlIcon
        ),
        addToCache = true
    ) {
        // Seeds the backing fields so the getters return the same geometry and icon instances the
        // caller passed in, instead of converting the core values again.
        this._geometry = geometry
        this._icon = icon
    }

    /**
     * The altitude of the ground overlay.
     */
    public var altitude: Double
        get() = coreKmlGroundOverlay.altitude
        set(value) {
            coreKmlGroundOverlay.altitude = value
        }

    /**
     * The altitude mode of the ground overlay.
     */
    public var altitudeMode: KmlAltitudeMode
        get() = KmlAltitudeMode.Factory.convertToPublic(
            coreKmlGroundOverlay.altitudeMode
        )
        set(value) {
            coreKmlGroundOverlay.altitudeMode = value.coreKmlAltitudeMode
        }

    /**
     * The color of the ground overlay.
     */
    public var color: Color?
        get() = Color.Factory.convertToPublic(coreKmlGroundOverlay.color)
        set(value) {
            coreKmlGroundOverlay.color = value?.coreColor
        }

    /**
     * A number that defines the order the placemark is drawn in.
     */
    public var drawOrder: Int
        get() = coreKmlGroundOverlay.drawOrder
        set(value) {
            coreKmlGroundOverlay.drawOrder = value
        }

    /**
     * Holds the public geometry. It stays null until the geometry is first read or set.
     */
    private var _geometry: Geometry? = null

    /**
     * The geometry of the ground overlay.
     */
    public var geometry: Geometry
        get() {
            // Set the local geometry object to maintain a reference
            // and return it.
            return _geometry
                ?: (com.sytenix.geometry.Geometry.Factory.convertToPublic(coreKmlGroundOverlay.geometry)!!
                    .also { _geometry = it })
        }
        set(value) {
            // Updates the backing field and the core object together, so later reads agree with
            // what the core draws.
            this._geometry = value
            coreKmlGroundOverlay.geometry = value.coreGeometry
        }

    private var _icon: KmlIcon? = null

    /**
     * The icon of the ground overlay.
     */
    public var icon: KmlIcon?
        get() {
            // If the core icon is null, _icon stays null and conversion is tried again on every
            // read.
            return _icon
                ?: (KmlIcon.Factory.convertToPublic(coreKmlGroundOverlay.icon)
                    .also { _icon = it })
        }
        set(value) {
            // Assigning null clears both the backing field and the core icon.
            this._icon = value
            coreKmlGroundOverlay.icon = value?.coreKmlIcon
        }

    /**
     * The rotation of the ground overlay.
     */
    public var rotation: Double
        get() = coreKmlGroundOverlay.rotation
        set(value) {
            coreKmlGroundOverlay.rotation = value
        }

    public object Factory : WrapperCachingFactory<CoreKMLGroundOverlay, KmlGroundOverlay>(
        creator = ::KmlGroundOverlay
    )
}
