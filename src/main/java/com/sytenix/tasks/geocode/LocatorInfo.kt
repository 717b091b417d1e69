/*
 * Describes a locator service by reading a native locator info object. Text and flag values are
 * delegated to the core, so each read returns its current value. The properties dictionary is
 * converted once and reused. The spatial reference is wrapped once and cached when non-null. The
 * three attribute lists, by contrast, go through convertToPublic on every read.
 */
package com.sytenix.tasks.geocode

import com.sytenix.geometry.SpatialReference
import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreLocatorInfo
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The LocatorInfo class contains information about a locator service and
 * its capabilities.
 */
public class LocatorInfo(internal val coreLocatorInfo: CoreLocatorInfo) {

    /**
     * Creates a LocatorInfo around a given core object by way of the primary constructor
     * reference.
     */
    public object Factory: WrappingFactory<CoreLocatorInfo, LocatorInfo>(::LocatorInfo)

    /**
     * The description of the locator service.
     */
    public val description: String by coreLocatorInfo::description

    /**
     * A list of attributes that are used to match against the intersection
     * results returned by the service. A new list is created on each access.
     */
    public val intersectionResultAttributes: List<LocatorAttribute>
        get() = coreLocatorInfo.intersectionResultAttributes.convertToPublic()

    /**
     * The name of the locator service.
     */
    public val name: String by coreLocatorInfo::name

    // Created on first access from the core properties dictionary.
    private lateinit var _properties: MutableDictionaryImpl<String, String>
    /**
     * Connection properties required for connecting to the locator service.
     */
    public val properties: MutableMap<String, String>
        get() {
            // Unlike the attribute lists, this dictionary is built only on the first read. The
            // same MutableMap is returned afterwards, so entries a caller adds remain visible on
            // later reads.
            if (!::_properties.isInitialized) {
                _properties = coreLocatorInfo.properties.convertToPublic()
            }
            return _properties
        }

    /**
     * A list of attributes that are returned for each location found by the
     * locator service. A new list is created on each access.
     */
    public val resultAttributes: List<LocatorAttribute>
        get() = coreLocatorInfo.resultAttributes.convertToPublic()

    /**
     * A list of attributes that are used to match against the search criteria
     * in the locator service query. A new list is created on each access.
     */
    public val searchAttributes: List<LocatorAttribute>
        get() = coreLocatorInfo.searchAttributes.convertToPublic()

    /**
     * Cache for the converted spatial reference. It is filled only when conversion yields a value,
     * so a locator without one triggers a fresh conversion on each read.
     */
    private var _spatialReference: SpatialReference? = null
    /**
     * The spatial reference of the locator service.
     */
    public val spatialReference: SpatialReference?
        get() = _spatialReference
            ?: SpatialReference.Factory.convertToPublic(coreLocatorInfo.spatialReference)
                .also { _spatialReference = it }

    /**
     * Indicating if address search is supported in the locator service.
     */
    public val supportsAddresses: Boolean by coreLocatorInfo::supportsAddresses

    /**
     * Indicating if intersection search is supported in the locator service.
     */
    public val supportsIntersections: Boolean by coreLocatorInfo::supportsIntersections

    /**
     * Indicating if POI (Point of Interest) search is supported in the
     * locator service.
     */
    public val supportsPoi: Boolean by coreLocatorInfo::supportsPOI

    /**
     * Indicating if suggestions supported in the locator service.
     */
    public val supportsSuggestions: Boolean by coreLocatorInfo::supportsSuggestions

    /**
     * The version of the locator service.
     */
    public val version: String by coreLocatorInfo::version
}
