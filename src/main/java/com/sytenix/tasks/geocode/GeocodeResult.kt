/*
 * Presents a native geocode result as read-only Kotlin properties. Points and the extent are
 * wrapped into public geometry types on first read and cached in private fields. Label and score
 * are delegated to the core properties and read anew each time. The attribute dictionary is
 * converted once and then reused.
 */
package com.sytenix.tasks.geocode

import com.sytenix.geometry.Envelope
import com.sytenix.geometry.Point
import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreGeocodeResult
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The GeocodeResult class contains the result data from running geocoding.
 */
public class GeocodeResult(
    internal val coreGeocodeResult: CoreGeocodeResult
) {

    // Created on first access from the core attributes dictionary.
    private lateinit var _attributes: MutableDictionaryImpl<String, Any>

    /**
     * The attributes values, if such attributes are requested in GeocodeParameters.
     */
    public val attributes: Map<String, Any>
        get() {
            // Exposed as a read-only Map type although the backing dictionary type is mutable. It
            // is converted once, and later reads return the same instance.
            if (!::_attributes.isInitialized) {
                _attributes = coreGeocodeResult.attributes.convertToPublic()
            }
            return _attributes
        }


    /**
     * Stays null if the core has no display location, and in that case every read repeats the
     * conversion.
     */
    private var _displayLocation: Point? = null

    /**
     * The display location of the geocode result.
     */
    public val displayLocation: Point?
        get() = _displayLocation
            ?: Point.Factory.convertToPublic(coreGeocodeResult.displayLocation)
                .also { _displayLocation = it }

    /**
     * Same caching rule as the point fields: only a non-null Envelope is kept.
     */
    private var _extent: Envelope? = null

    /**
     * The Envelope that bound this geocode result rectangle.
     */
    public val extent: Envelope?
        get() = _extent
            ?: Envelope.Factory.convertToPublic(coreGeocodeResult.extent)
                .also { _extent = it }

    private var _inputLocation: Point? = null

    /**
     * The input location of the geocode result.
     */
    public val inputLocation: Point?
        get() = _inputLocation
            ?: Point.Factory.convertToPublic(coreGeocodeResult.inputLocation)
                .also { _inputLocation = it }

    /**
     * The full address of the location.
     */
    public val label: String by coreGeocodeResult::label

    private var _routeLocation: Point? = null

    /**
     * The route location of the geocode result.
     */
    public val routeLocation: Point?
        get() = _routeLocation
            ?: Point.Factory.convertToPublic(coreGeocodeResult.routeLocation)
                .also { _routeLocation = it }

    /**
     * The score value of the geocode result.
     */
    public val score: Double by coreGeocodeResult::score


    /**
     * Builds a GeocodeResult around an existing core result through the primary constructor
     * reference.
     */
    public object Factory : WrappingFactory<CoreGeocodeResult, GeocodeResult>(
        ::GeocodeResult
    )
}
