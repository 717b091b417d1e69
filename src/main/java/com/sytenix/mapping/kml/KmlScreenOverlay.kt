/*
 * Wraps a native KML ScreenOverlay node and exposes its color, draw order, rotation, icon and four
 * image coordinates as read-write properties. Plain values such as drawOrder and rotation pass
 * straight through to the native object on every get and set. Object-valued properties keep a
 * Kotlin-side field as a cache: setters write both the field and the native object, and getters
 * convert the native value only while that field is null. Wrappers created with addToCache set to
 * true register in the Factory cache, so later lookups of the same native object can return this
 * instance.
 */
package com.sytenix.mapping.kml

import com.sytenix.Color
import com.sytenix.internal.jni.CoreKMLScreenOverlay
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A ``KMLScreenOverlay`` represents KML ScreenOverlay. It is a child of
 * ``KMLNode``. It includes KML tag **ScreenOverlay**.
 */
public class KmlScreenOverlay internal constructor(
    private val coreKmlScreenOverlay: CoreKMLScreenOverlay,
    addToCache: Boolean
) : KmlNode(coreKmlScreenOverlay) {

    /**
     * Registration sits in init so it runs for every constructor; the internal constructor lets a
     * caller pass false to skip it.
     */
    init {
        if (addToCache) Factory.cache(coreKmlScreenOverlay, this)
    }

    /**
     * Creates a KmlScreenOverlay with a KmlIcon. The other fields can be set after creation.
     *
     * @param icon The KmlIcon.
     */
    public constructor(icon: KmlIcon?): this(CoreKMLScreenOverlay(icon?.coreKmlIcon), true) {
        // Caching the icon makes the icon getter return this same KmlIcon rather than a fresh
        // conversion.
        _icon = icon
    }

    /**
     * The color of the ScreenOverlay.
     */
    public var color: Color
        get() = Color.Factory.convertToPublic(coreKmlScreenOverlay.color)!!
        set(value) {
            // Color has no cache: each read converts the native color again, and the getter throws
            // if that conversion yields null.
            coreKmlScreenOverlay.color = value.coreColor
        }

    /**
     * The drawOrder of the KMLScreenOverlay.
     */
    public var drawOrder: Int
        get() = coreKmlScreenOverlay.drawOrder
        set(value) {
            coreKmlScreenOverlay.drawOrder = value
        }

    private var _icon: KmlIcon? = null

    /**
     * The KMLIcon of the ScreenOverlay.
     */
    public var icon: KmlIcon?
        get() = _icon ?: KmlIcon.Factory.convertToPublic(coreKmlScreenOverlay.icon).also {
            // A null conversion leaves the field null, so the native value is converted again on
            // the next read.
            _icon = it
        }
        set(value) {
            // The field is updated together with the native object, so setting null clears both
            // and a later get falls back to the native value.
            _icon = value
            coreKmlScreenOverlay.icon = value?.coreKmlIcon
        }

    private var _overlayCoordinate: KmlImageCoordinate? = null

    /**
     * The KmlImageCoordinate of the KmlScreenOverlay, using the OverlayXY value.
     */
    public var overlayCoordinate: KmlImageCoordinate?
        get() = _overlayCoordinate ?: KmlImageCoordinate.Factory.convertToPublic(coreKmlScreenOverlay.overlayCoordinate).also {
            // Same lazy pattern as icon, applied to the OverlayXY coordinate.
            _overlayCoordinate = it
        }
        set(value) {
            _overlayCoordinate = value
            // Assigning null clears the native coordinate as well as the cached one.
            coreKmlScreenOverlay.overlayCoordinate = value?.coreKmlImageCoordinate
        }

    /**
     * The rotation of the overlay.
     */
    public var rotation: Double
        get() = coreKmlScreenOverlay.rotation
        set(value) {
            coreKmlScreenOverlay.rotation = value
        }

    private var _rotationCoordinate: KmlImageCoordinate? = null

    /**
     * The KmlImageCoordinate of the KmlScreenOverlay, using the RotationXY value, the
     * center point around which the overlay can be rotated.
     */
    public var rotationCoordinate: KmlImageCoordinate?
        get() = _rotationCoordinate ?: KmlImageCoordinate.Factory.convertToPublic(coreKmlScreenOverlay.rotationCoordinate).also {
            // Cached separately from the other coordinates, so each of the four properties is
            // converted independently.
            _rotationCoordinate = it
        }
        set(value) {
            _rotationCoordinate = value
            coreKmlScreenOverlay.rotationCoordinate = value?.coreKmlImageCoordinate
        }

    private var _screenCoordinate: KmlImageCoordinate? = null

    /**
     * The KmlImageCoordinate of the KmlScreenOverlay, using the ScreenXY value, the
     * point relative to the screen origin that the overlay is anchored to.
     */
    public var screenCoordinate: KmlImageCoordinate?
        get() = _screenCoordinate ?: KmlImageCoordinate.Factory.convertToPublic(coreKmlScreenOverlay.screenCoordinate).also {
            // Same pattern, applied to the ScreenXY anchor point.
            _screenCoordinate = it
        }
        set(value) {
            _screenCoordinate = value
            coreKmlScreenOverlay.screenCoordinate = value?.coreKmlImageCoordinate
        }

    private var _size: KmlImageCoordinate? = null

    /**
     * The KmlImageCoordinate of the KmlScreenOverlay, using the Size value, the
     * width and height of the overlay.
     */
    public var size: KmlImageCoordinate?
        get() = _size ?: KmlImageCoordinate.Factory.convertToPublic(coreKmlScreenOverlay.size).also {
            // Same pattern, applied to the width and height coordinate.
            _size = it
        }
        set(value) {
            _size = value
            coreKmlScreenOverlay.size = value?.coreKmlImageCoordinate
        }

    /**
     * Uses the caching factory so that wrappers for the same native overlay can be looked up
     * instead of created anew.
     */
    internal object Factory : WrapperCachingFactory<CoreKMLScreenOverlay, KmlScreenOverlay>(::KmlScreenOverlay)
}
