package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreKMLIconStyle
import com.sytenix.internal.wrapping.WrappingFactory

/** A style defining an icon for a KML feature, including the URL for the icon and other
 * display properties such as `scale` and `color`.
 */
public class KmlIconStyle internal constructor(internal val coreKmlIconStyle: CoreKMLIconStyle) :
    KmlColorStyle(coreKmlIconStyle) {

    /**
     * Creates an instance of [KmlIconStyle]
     *
     * @param icon KmlIcon of the marker
     * @param scale The image's scaling factor
     */
    public constructor(icon: KmlIcon? = null, scale: Double = 1.0) : this(
        coreKmlIconStyle = CoreKMLIconStyle(
            icon?.coreKmlIcon,
            scale
        )
    ) {
        // Seeds _icon so that the icon getter returns the same KmlIcon passed in.
        this._icon = icon
    }

    /**
     * The heading of the icon.
     * North is zero, and each degree is clockwise: east is 90, south is 180, etc.
     * The heading can have 0 or 360 degrees, south by 180 degrees, and west by 270 degrees.
     */
    public var heading: Double
        get() = coreKmlIconStyle.heading
        set(value) {
            coreKmlIconStyle.heading = value
        }

    private var _hotSpot: KmlImageCoordinate? = null

    /**
     * Hot Spot is the client-side specification of the icon's hot spot,
     * which specifies where (0,0) lies in the coordinate system of the icon. Units are in
     * an (x,y) coordinate system, with origin at the bottom left of the image.
     */
    public var hotSpot: KmlImageCoordinate?
        get() {
            // Converts the core hot spot once and keeps it. A null core hot spot is not stored, so
            // it is converted again on the next read.
            return _hotSpot
                ?: (KmlImageCoordinate.Factory.convertToPublic(coreKmlIconStyle.hotSpot)
                    .also { _hotSpot = it })
        }
        set(value) {
            // Keeps the backing field and the core hot spot in step. Null clears both.
            this._hotSpot = value
            coreKmlIconStyle.hotSpot = value?.coreKmlImageCoordinate
        }

    private var _icon: KmlIcon? = null

    /**
     * A [KmlIcon] item defining the icon's image.
     */
    public var icon: KmlIcon?
        get() {
            // Same pattern as hotSpot: a non-null converted icon is kept, and a null one is
            // retried on the next read.
            return _icon
                ?: (KmlIcon.Factory.convertToPublic(coreKmlIconStyle.icon).also { _icon = it })
        }
        set(value) {
            // Sets the backing field before the core icon, so a later read returns this exact
            // instance.
            this._icon = value
            coreKmlIconStyle.icon = value?.coreKmlIcon
        }

    /**
     * The icon's scaling factor.
     */
    public var scale: Double
        get() = coreKmlIconStyle.scale
        set(value) {
            coreKmlIconStyle.scale = value
        }

    /**
     * Uses the internal constructor as creator to wrap an existing core icon style.
     */
    public object Factory : WrappingFactory<CoreKMLIconStyle, KmlIconStyle>(
        creator = ::KmlIconStyle
    )
}
