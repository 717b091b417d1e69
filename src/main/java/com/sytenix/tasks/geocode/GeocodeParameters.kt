/*
 * Wraps a native geocode parameters object so that callers can set search options through Kotlin
 * properties. Plain values go straight to the core object on every get and set, and nothing is
 * kept on the Kotlin side. Point, geometry and spatial reference values are wrapped on first read
 * and cached. Each of their setters writes both the cache and the core so the two agree. The two
 * string lists are built once from the core and reused.
 */
package com.sytenix.tasks.geocode

import com.sytenix.geometry.Geometry
import com.sytenix.geometry.Point
import com.sytenix.geometry.SpatialReference
import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreGeocodeParameters
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The core object comes from the caller or from Factory and is never replaced, so every property
 * below reads and writes that one instance.
 */
public class GeocodeParameters(
    internal val coreGeocodeParameters: CoreGeocodeParameters
) {

    /**
     * Creates a GeocodeParameters object backed by a new
     * CoreGeocodeParameters instance.
     */
    public constructor() : this(CoreGeocodeParameters())

    // Created on first access from the core categories vector.
    private lateinit var _categories: MutableListImpl<String>

    /**
     * A string list of point of interest (POI) categories to be searched.
     */
    public val categories: MutableList<String>
        get() {
            // The isInitialized check means the conversion runs only once, and every later call
            // returns the same list, so changes a caller makes to it are still there on the next
            // read.
            if (!::_categories.isInitialized) {
                _categories = coreGeocodeParameters.categories.convertToPublic()
            }
            return _categories
        }

    /**
     * A country code used to restrict geocoding to the given country.
     */
    public var countryCode: String
        get() = coreGeocodeParameters.countryCode
        set(value) {
            coreGeocodeParameters.countryCode = value
        }

    /**
     * Indicates whether the object will be saved to a persisted geocode result.
     */
    public var forStorage: Boolean
        get() = coreGeocodeParameters.forStorage
        set(value) {
            coreGeocodeParameters.forStorage = value
        }

    /**
     * The maximum number of results to return per geocode operation.
     */
    public var maxResults: Int
        get() = coreGeocodeParameters.maxResults
        set(value) {
            // No range check is done here, so any Int, including zero or a negative value, reaches
            // the core unchanged.
            coreGeocodeParameters.maxResults = value
        }

    /**
     * The minimum score a geocode result must have to be included in the search results.
     */
    public var minScore: Double
        get() = coreGeocodeParameters.minScore
        set(value) {
            coreGeocodeParameters.minScore = value
        }

    /**
     * An optional code for the output language of the geocode results.
     */
    public var outputLanguageCode: String
        get() = coreGeocodeParameters.outputLanguageCode
        set(value) {
            coreGeocodeParameters.outputLanguageCode = value
        }

    /**
     * Holds the wrapper last read or set, and null means the next read asks the core again.
     */
    private var _outputSpatialReference: SpatialReference? = null

    /**
     * The spatial reference used in output results.
     */
    public var outputSpatialReference: SpatialReference?
        get() = _outputSpatialReference
            ?: SpatialReference.Factory.convertToPublic(coreGeocodeParameters.outputSpatialReference)
                .also { _outputSpatialReference = it }
        set(value) {
            // Setting null also clears the cache. For example, after outputSpatialReference =
            // null, the next read calls SpatialReference.Factory.convertToPublic on whatever the
            // core then holds.
            _outputSpatialReference = value
            coreGeocodeParameters.outputSpatialReference = value?.coreSpatialReference
        }

    private var _preferredSearchLocation: Point? = null

    /**
     * For global searches this point can be used to prefer results near the location.
     */
    public var preferredSearchLocation: Point?
        get() = _preferredSearchLocation
            ?: Point.Factory.convertToPublic(coreGeocodeParameters.preferredSearchLocation)
                .also { _preferredSearchLocation = it }
        set(value) {
            _preferredSearchLocation = value
            // The core gets the corePoint of the same wrapper that was just cached, so the cached
            // value and the core object stay paired.
            coreGeocodeParameters.preferredSearchLocation = value?.corePoint
        }

    // Created on first access from the core result attribute names vector.
    private lateinit var _resultAttributeNames: MutableListImpl<String>

    /**
     * Specifies the name of the result attributes to be returned by geocoding operation.
     */
    public val resultAttributeNames: MutableList<String>
        get() {
            if (!::_resultAttributeNames.isInitialized) {
                // Same once-only rule as categories: later reads return this same list instance.
                _resultAttributeNames = coreGeocodeParameters.resultAttributeNames.convertToPublic()
            }
            return _resultAttributeNames
        }

    private var _searchArea: Geometry? = null

    /**
     * Specifies the area within which results should be displayed.
     */
    public var searchArea: Geometry?
        get() = _searchArea
            ?: Geometry.Factory.convertToPublic(coreGeocodeParameters.searchArea)
                .also { _searchArea = it }
        set(value) {
            // Like the other geometry setters, the cache and the core are updated together, and
            // null is passed through to the core as null.
            _searchArea = value
            coreGeocodeParameters.searchArea = value?.coreGeometry
        }

    public object Factory : WrappingFactory<CoreGeocodeParameters, GeocodeParameters>(
        ::GeocodeParameters
    )
}
